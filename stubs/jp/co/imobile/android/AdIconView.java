/*
 * Stand-in for the i-mobile ad SDK's icon ad view (an ad service, not rebuilt): a plain view that
 * is activated while started and holds the icon count and settings it was created with. It loads
 * and shows no ad.
 */
package jp.co.imobile.android;

import android.app.Activity;
import android.view.View;

public class AdIconView extends View {
	private final int iconCount;
	private final AdIconViewParams params;

	private AdIconView(final Activity activity, final int iconCount, final AdIconViewParams params) {
		super(activity);
		this.iconCount = iconCount;
		this.params = params;
	}

	public static AdIconView create_2(final Activity activity, final int mediaId, final int spotId, final int iconCount,
			final AdIconViewParams params) {
		return new AdIconView(activity, iconCount, params);
	}

	public void start() {
		setActivated(true);
	}

	public void stop() {
		setActivated(false);
	}
}
