/*
 * Stand-in for the i-mobile ad SDK's listener (an ad service, not rebuilt): every callback does
 * nothing unless overridden.
 */
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
	public void onAdReadyCompleted() {
	}

	public void onAdShowCompleted() {
	}

	public void onAdCliclkCompleted() {
	}

	public void onAdCloseCompleted() {
	}

	public void onFailed(final FailNotificationReason reason) {
	}
}
