/*
 * Stand-in for the i-mobile ad SDK's icon settings (an ad service, not rebuilt): it only holds
 * what is set on it.
 */
package jp.co.imobile.android;

import android.app.Activity;

public class AdIconViewParams {
	private int iconSize;
	private int iconGravity;

	public AdIconViewParams(final Activity activity) {
	}

	public void setIconSize(final int iconSize) {
		this.iconSize = iconSize;
	}

	public void setIconGravity(final int iconGravity) {
		this.iconGravity = iconGravity;
	}
}
