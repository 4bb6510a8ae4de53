// Stand-in for the Huawei ad service (not rebuilt). Loads the ads put in for its ids: onAdsLoaded with
// those found, onAdFailed(NO_FILL) when none was put.
package com.huawei.openalliance.ad.inter;

import com.huawei.openalliance.ad.inter.listeners.AdsListener;

import java.util.List;
import java.util.Map;

public class AdsLoader<T> {
	private final String[] adIds;
	private final Class<T> type;
	private AdsListener<T> listener;

	AdsLoader(String[] adIds, Class<T> type) {
		this.adIds = adIds;
		this.type = type;
	}

	void setAdsListener(AdsListener<T> listener) {
		this.listener = listener;
	}

	public void loadAds(int deviceType, boolean useCache) {
		Map<String, List<T>> ads = HiAd.getAds(adIds, type);
		if (ads.isEmpty()) {
			listener.onAdFailed(HiAd.NO_FILL);
		} else {
			listener.onAdsLoaded(ads);
		}
	}
}
