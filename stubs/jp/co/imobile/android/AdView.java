/*
 * Stand-in for the i-mobile ad SDK's banner view (an ad service, not rebuilt): a plain view that
 * is activated while started. It loads and shows no ad.
 */
package jp.co.imobile.android;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdView(final Activity activity) {
		super(activity);
	}

	public static AdView create(final Activity activity, final int publisherId, final int mediaId, final int spotId) {
		return new AdView(activity);
	}

	public void start() {
		setActivated(true);
	}

	public void stop() {
		setActivated(false);
	}
}
