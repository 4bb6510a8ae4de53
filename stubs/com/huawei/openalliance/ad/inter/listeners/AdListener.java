// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.inter.listeners;

public interface AdListener {
	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdDismissed();
}
