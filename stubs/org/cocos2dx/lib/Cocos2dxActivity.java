/*
 * Stand-in for the cocos2d-x engine's activity base, which this project does not hold: a plain
 * Activity that keeps itself, once created, as the context that getContext() returns. No GL view
 * and no native library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}
}
