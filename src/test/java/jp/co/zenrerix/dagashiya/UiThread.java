package jp.co.zenrerix.dagashiya;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

/** Runs what a call posted to the UI thread from its own new thread. */
public final class UiThread {
	public static void await() throws InterruptedException {
		final ShadowLooper looper = shadowOf(Looper.getMainLooper());
		final long deadline = System.currentTimeMillis() + 5000;
		while (looper.isIdle() && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		looper.idle();
	}
}
