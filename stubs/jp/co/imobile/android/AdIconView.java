/*
 * Stand-in for the i-mobile ad SDK's icon ad view (an ad service, not rebuilt): a plain view that
 * is activated while started. It loads and shows no ad.
 */
package jp.co.imobile.android;

import android.app.Activity;
import android.view.View;

public class AdIconView extends View {
	private AdIconView(final Activity activity) {
		super(activity);
	}

	public static AdIconView create_2(final Activity activity, final int mediaId, final int spotId) {
		return new AdIconView(activity);
	}

	public void start() {
		setActivated(true);
	}

	public void stop() {
		setActivated(false);
	}
}
