/*
 * Starts the payment side by giving TelephonyUtil the activity and then building the platforms
 * through PlatformManager, and caches the game id read from an asset.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;

import com.fxlib.util.android.FAProperty;
import com.obtalor.PaymentSdkV2.model.PlatformManager;
import com.obtalor.sdk.base.utils.TelephonyUtil;

public class PaymentJoy {
	private static String gameId;

	/** The payment start: called once by the game with its activity. */
	public static void init(Activity activity) {
		// This comes first so that operator lookups have a context; before it, getOpName answers
		// "".
		TelephonyUtil.init(activity);
		PlatformManager.buildAllPlatform();
	}

	/** The gameid of assets/cha.chg, read once. */
	public static String getgameid(Context context) {
		if (gameId == null) {
			// A missing asset or key caches "", which is not null, so the asset is never read
			// again in this process.
			gameId = FAProperty.getProperty(context, "cha.chg").getProperty("gameid", "");
		}
		return gameId;
	}
}
