/*
 * Defines what each ad channel must do (set up its SDK, say which ad kinds it serves, load and
 * show) and supplies the shared result reporting. Every send method goes through send, which
 * copies the item's revert JSON, adds the result fields and passes the text to the game through
 * Unity.
 */
package com.games.gp.sdks.newad;

import android.app.Activity;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.PushType;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad channel. Its results reach the game through UnityPlayer.UnitySendMessage to SDKLinkUI,
 * carrying the item's revert JSON with the result fields added.
 */
public abstract class BaseBid {
	public abstract void doInitSDK(String appId, String appkey, String ext);

	public abstract boolean hasType(PushType type);

	public abstract void loadAd(BiddingItem item);

	public abstract void showAd(BiddingItem item);

	public Activity getActivity() {
		// Channels have no activity of their own and use the one the game passed to AdAPIV2.init,
		// which is null before that call.
		return AdAPIV2.getActivity();
	}

	public static void sendInitResult(boolean result) {
		send("OnAdInitResult", null, result, null, null);
	}

	public static void sendLoadResult(boolean result, int code, String msg, BiddingItem item) {
		send("OnAdLoadResult", item, result, code, msg);
	}

	public static void sendPlayResult(boolean result, String msg, BiddingItem item) {
		send("OnAdPlayResult", item, result, null, msg);
	}

	public static void sendCloseEvent(BiddingItem item) {
		send("OnAdCloseEvent", item, null, null, null);
	}

	private static void send(String method, BiddingItem item, Boolean result, Integer code, String msg) {
		try {
			// Parsing revert's text builds a new object, so adding fields never changes the item's
			// own revert; a missing item or revert starts from {}.
			JSONObject json = new JSONObject(item == null || item.revert == null ? "{}" : item.revert.toString());
			// putOpt skips null values, so close events carry no result and play results carry no
			// code. For example, revert {"unit":"a"} with a load of false, 204, "x" becomes
			// {"unit":"a","result":false,"code":204,"msg":"x"}.
			json.putOpt("result", result).putOpt("code", code).putOpt("msg", msg);
			Logger.i(method + " " + json);
			UnityPlayer.UnitySendMessage("SDKLinkUI", method, json.toString());
		} catch (JSONException e) {
			// A JSON failure is only logged, and the game gets no message for that event.
			Logger.e(method + " " + e);
		}
	}
}
