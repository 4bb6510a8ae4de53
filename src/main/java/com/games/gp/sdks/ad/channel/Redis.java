/*
 * Keeps loaded ad objects in one process-wide concurrent map keyed by ad unit; setKey for a unit
 * that is already present replaces the earlier ad.
 */
package com.games.gp.sdks.ad.channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Loaded ads by ad unit, kept in this process until shown. */
public class Redis {
	private static final Map<String, Object> ads = new ConcurrentHashMap<String, Object>();

	public static void setKey(String key, Object value) {
		ads.put(key, value);
	}

	public static Object getKey(String key) {
		return ads.get(key);
	}
}
