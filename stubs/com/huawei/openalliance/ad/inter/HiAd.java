// Stand-in for the Huawei ad service (not rebuilt). The host puts in the ad that an ad id is to
// fill with (putAd); the loaders answer with it, or with NO_FILL when nothing was put.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HiAd {
	public static final int NO_FILL = 204;
	private static final Map<String, Object> ads = new ConcurrentHashMap<String, Object>();
	private static final HiAd instance = new HiAd();

	public static void putAd(String adId, Object ad) {
		ads.put(adId, ad);
	}

	public static Object getAd(String adId) {
		return adId == null ? null : ads.get(adId);
	}

	/** The ads of the given type that were put in for these ids, by id. */
	public static <T> Map<String, List<T>> getAds(String[] adIds, Class<T> type) {
		Map<String, List<T>> found = new HashMap<String, List<T>>();
		for (String adId : adIds) {
			Object ad = getAd(adId);
			if (type.isInstance(ad)) {
				found.put(adId, Collections.singletonList(type.cast(ad)));
			}
		}
		return found;
	}

	public static HiAd getInstance(Context context) {
		return instance;
	}

	/** The stand-in keeps no log and no user information: both settings are accepted as they come. */
	public void initLog(boolean enable, int deviceType) {
	}

	public void enableUserInfo(boolean enable) {
	}
}
