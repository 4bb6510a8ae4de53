// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.inter.listeners;

import java.util.List;
import java.util.Map;

public interface AdsListener<T> {
	void onAdsLoaded(Map<String, List<T>> ads);

	void onAdFailed(int errorCode);
}
