// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.inter.listeners;

public interface IRewardAdStatusListener {
	void onAdShown();

	void onAdClicked();

	void onAdCompleted();

	void onAdClosed();

	void onAdError(int errorCode, int errorDetail);

	void onRewarded();
}
