/*
 * Reads the WeChat login settings from the server parameters, giving "" when they are missing, and
 * holds the callback that receives the login result.
 */
package com.obtalor.sdk.login.util;

import com.obtalor.sdk.base.ParamManager;

public class WXUtil {
	/** Set by the game before it asks WeChat for a login. */
	public static WXLoginResultCallback mWXLoginResultCallback;

	public static String getWXAppId() {
		return ParamManager.getParamsKey("wx_appid", "");
	}

	public static String getWXAppSecret() {
		return ParamManager.getParamsKey("wx_secret", "");
	}

	public interface WXLoginResultCallback {
		void OnSuccess(String info);

		void onFail(String msg);
	}
}
