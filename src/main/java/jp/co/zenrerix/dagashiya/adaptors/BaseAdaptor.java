package jp.co.zenrerix.dagashiya.adaptors;

import android.util.Log;

import jp.co.zenrerix.dagashiya.UtilImpl;

/**
 * Base of the ad adaptors: UtilImpl's runOnUiThread, and a trace that logs under the caller's tag.
 */
public class BaseAdaptor extends UtilImpl {
	// デバッグログ用
	protected static void trace(final String tag, final String msg) {
		Log.d(tag, msg);
	}
}
