// Stand-in for the Huawei ad service (not rebuilt). The user's part: close() closes a shown ad.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;

public class InterstitialAd {
	private String adId;
	private InterstitialAdListener listener = new InterstitialAdListener() {
	};
	private boolean loaded;
	private boolean shown;

	public InterstitialAd(Context context) {
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		loaded = HiAd.getAd(adId) != null;
		if (loaded) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailed(HiAd.NO_FILL);
		}
	}

	public void show() {
		shown = loaded;
	}

	public boolean isShown() {
		return shown;
	}

	public void close() {
		if (shown) {
			shown = false;
			listener.onAdClosed();
		}
	}
}
