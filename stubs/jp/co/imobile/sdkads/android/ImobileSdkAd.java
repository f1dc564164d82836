/*
 * Stand-in for the i-mobile ad SDK's interstitial calls (an ad service, not rebuilt). It keeps the
 * registered and started spots and each spot's listener; showAd on a started spot puts up a plain
 * dialog standing for the ad, and closing it tells the spot's listener and the one given to showAd.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImobileSdkAd {
	private static final Set<String> registered = new HashSet<String>();
	private static final Set<String> started = new HashSet<String>();
	private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<String, ImobileSdkAdListener>();

	public static void registerSpot(final Activity activity, final String publisherId, final String mediaId, final String spotId) {
		registered.add(spotId);
	}

	public static void start(final String spotId) {
		if (registered.contains(spotId)) {
			started.add(spotId);
		}
	}

	public static void setImobileSdkAdListener(final String spotId, final ImobileSdkAdListener listener) {
		listeners.put(spotId, listener);
	}

	public static void showAd(final Activity activity, final String spotId, final ImobileSdkAdListener listener) {
		if (!started.contains(spotId)) {
			return;
		}
		final ImobileSdkAdListener spotListener = listeners.get(spotId);
		new AlertDialog.Builder(activity)
				.setMessage("AD " + spotId)
				.setPositiveButton("Close", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(final DialogInterface dialog) {
						if (spotListener != null) {
							spotListener.onAdCloseCompleted();
						}
						listener.onAdCloseCompleted();
					}
				})
				.show();
		if (spotListener != null) {
			spotListener.onAdShowCompleted();
		}
	}
}
