/*
 * Posts a JSON body through FJHttp and turns any I/O failure, including an error status, into a
 * logged empty result.
 */
package com.support.utils;

import com.fxlib.util.FJHttp;
import com.obtalor.sdk.base.GLog;

import java.io.IOException;

import org.json.JSONObject;

public class Support {
	/** Posts json as the request body and returns the response body, or "" when the post fails. */
	public String post2(String url, JSONObject json) {
		try {
			return FJHttp.send(url, "post", "application/json", json.toString());
		} catch (IOException e) {
			GLog.e("post2 failed: " + e);
			return "";
		}
	}
}
