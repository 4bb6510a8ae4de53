/*
 * Holds the server parameters as one JSON object; getParamsKey returns the default for a missing
 * key, and setParams(null) resets the object to empty.
 */
package com.obtalor.sdk.base;

import org.json.JSONObject;

/** The parameters the server sends, kept in memory. */
public class ParamManager {
	private static JSONObject params = new JSONObject();

	public static void setParams(JSONObject serverParams) {
		params = serverParams == null ? new JSONObject() : serverParams;
	}

	public static String getParamsKey(String key, String def) {
		return params.optString(key, def);
	}
}
