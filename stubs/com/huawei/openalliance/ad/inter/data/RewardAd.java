// Stand-in for the Huawei ad service (not rebuilt). A rewarded video that the host puts in. The user's
// part: watchToEnd() plays it through to its reward, close() closes it.
package com.huawei.openalliance.ad.inter.data;

import android.app.Activity;

import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;

public class RewardAd implements IRewardAd {
	private IRewardAdStatusListener listener;

	@Override
	public boolean isValid() {
		return listener == null;
	}

	@Override
	public void setMute(boolean mute) {
	}

	@Override
	public void show(Activity activity, IRewardAdStatusListener listener) {
		this.listener = listener;
		listener.onAdShown();
	}

	public void watchToEnd() {
		listener.onAdCompleted();
		listener.onRewarded();
	}

	public void close() {
		listener.onAdClosed();
	}
}
