// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.inter.listeners;

public abstract class InterstitialAdListener {
	public void onAdLoaded() {
	}

	public void onAdFailed(int errorCode) {
	}

	public void onAdClosed() {
	}
}
