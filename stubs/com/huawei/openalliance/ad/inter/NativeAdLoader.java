// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

public class NativeAdLoader extends AdsLoader<INativeAd> {
	public NativeAdLoader(Context context, String[] adIds) {
		super(adIds, INativeAd.class);
	}

	public void enableDirectReturnVideoAd(boolean enable) {
	}

	public void setListener(NativeAdListener listener) {
		setAdsListener(listener);
	}
}
