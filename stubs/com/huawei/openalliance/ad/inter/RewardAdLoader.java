// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

public class RewardAdLoader extends AdsLoader<IRewardAd> {
	public RewardAdLoader(Context context, String[] adIds) {
		super(adIds, IRewardAd.class);
	}

	public void setListener(RewardAdListener listener) {
		setAdsListener(listener);
	}
}
