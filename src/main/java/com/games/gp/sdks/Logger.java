/*
 * Writes ad SDK messages to the Android log under one fixed tag, at info, debug or error level.
 */
package com.games.gp.sdks;

import android.util.Log;

public class Logger {
	private static final String TAG = "AdSDK";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
