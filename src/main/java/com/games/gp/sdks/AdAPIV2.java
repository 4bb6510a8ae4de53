/*
 * Keeps the game's activity in a static field so ad channels can reach it; getActivity returns
 * null before init.
 */
package com.games.gp.sdks;

import android.app.Activity;

public class AdAPIV2 {
	private static Activity mActivity;

	/** The ad start: the game hands in its activity once. */
	public static void init(Activity activity) {
		mActivity = activity;
	}

	public static Activity getActivity() {
		return mActivity;
	}
}
