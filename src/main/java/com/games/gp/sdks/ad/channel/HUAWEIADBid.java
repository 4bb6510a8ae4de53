/*
 * Adapts the HiAd SDK to the BaseBid bidding flow for four ad types: interstitial, rewarded video,
 * OpenAD splash and native template. loadAd and showAd switch on the item's type. Interstitial and
 * video ads are loaded here and kept in Redis under the item's appUnit, so a show must follow a
 * load for the same unit. Splash and native ads report a load at once and do their real load
 * inside HWSplashActivity or HWNativeActivity. Those activities report back through the static
 * send methods used here.
 */
package com.games.gp.sdks.ad.channel;

import android.content.Intent;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.newad.BaseBid;
import com.games.gp.sdks.newad.BiddingItem;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;

import java.util.List;
import java.util.Map;

public class HUAWEIADBid extends BaseBid {
	private static HUAWEIADBid Instance = new HUAWEIADBid();

	public static HUAWEIADBid getInstance() {
		return Instance;
	}

	private final int DeviceType_PHONE = 4;

	@Override
	public void doInitSDK(String appId, String appkey, String ext) {
		// Initialization is reported as successful at once, without waiting on any SDK callback.
		HiAd.getInstance(getActivity()).initLog(true, DeviceType_PHONE);
		HiAd.getInstance(getActivity()).enableUserInfo(true);
		sendInitResult(true);
	}

	@Override
	public boolean hasType(PushType type) {
		// Any type not listed falls through to false; loadAd and showAd also ignore such types and
		// send no result for them.
		switch (type) {
		case AD:
		case Video:
		case OpenAD:
		case NativeTemplate:
			return true;
		}
		return false;
	}

	@Override
	public void loadAd(BiddingItem item) {
		switch (item.type) {
		case AD:
			loadInterstitial(item);
			break;
		case Video:
			loadVideo(item);
			break;
		case OpenAD:
			loadOpenAd(item);
			break;
		case NativeTemplate:
			loadNativeTemplate(item);
			break;
		}
	}

	private void loadInterstitial(final BiddingItem item) {
		InterstitialAd interstitialAd = new InterstitialAd(getActivity());
		interstitialAd.setAdId(item.appUnit);
		// 设置插屏Ad广告监听事件
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				sendLoadResult(true, 1, "", item);
			}

			@Override
			public void onAdFailed(int errorCode) {
				super.onAdFailed(errorCode);
				sendLoadResult(false, errorCode, "onAdFailed", item);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Closing the interstitial counts as a completed play, so the play result goes out
				// before the close event.
				sendPlayResult(true, "", item);
				sendCloseEvent(item);
			}
		});
		interstitialAd.loadAd();
		// The ad object is cached as soon as loading starts, not when onAdLoaded fires.
		Redis.setKey(item.appUnit, interstitialAd);
	}

	private void loadVideo(final BiddingItem item) {
		RewardAdLoader iRewardAdLoader = new RewardAdLoader(getActivity(),new String[]{ item.appUnit });
		iRewardAdLoader.setListener(new RewardAdListener() {
			@Override
			public void onAdsLoaded(Map<String, List<IRewardAd>> map) {
				if (map == null || map.isEmpty()) {
					sendLoadResult(false, 0, "shwoVide map is null or empty", item);
					return;
				}
				sendLoadResult(true, 1, "", item);
				// Only the first reward ad for this unit is cached; a later load replaces it under
				// the same key.
				Redis.setKey(item.appUnit, map.get(item.appUnit).get(0));
			}
			@Override
			public void onAdFailed(int errorCode) {
				sendLoadResult(false, errorCode, "load error", item);
			}
		});
		iRewardAdLoader.loadAds(DeviceType_PHONE,false);
	}

	private void loadOpenAd(BiddingItem item) {
		// There is no preload here: HWSplashActivity loads its own ad and sends a second load
		// result.
		sendLoadResult(true, 1, "", item);
	}

	private void loadNativeTemplate(BiddingItem item) {
		sendLoadResult(true, 0, "不进行预加载，直接成功", item);
	}

	@Override
	public void showAd(BiddingItem item) {
		switch (item.type) {
		case AD:
			showInterstitial(item);
			break;
		case Video:
			showVideo(item);
			break;
		case OpenAD:
			showOpenAd(item);
			break;
		case NativeTemplate:
			showNativeTemplate(item);
			break;
		}
	}

	private void showInterstitial(final BiddingItem item) {
		InterstitialAd interstitialAd = (InterstitialAd) Redis
				.getKey(item.appUnit);
		if (interstitialAd == null) {
			sendPlayResult(false, "cache error", item);
			Logger.e("interstitialAd is null");
			return;
		}
		interstitialAd.show();
	}

	private boolean isRewarded = false;

	private void showVideo(final BiddingItem item) {
		IRewardAd iRewardAd = (IRewardAd) Redis.getKey(item.appUnit);
		if (iRewardAd == null) {
			sendPlayResult(false, "cache error", item);
			Logger.d("iRewardAd is empty");
			return;
		}
		// Reset on every show, so a reward from an earlier video does not count for this one.
		isRewarded = false;
		if (!iRewardAd.isValid()) {
			sendPlayResult(false, "ad invalid", item);
			return;
		}
		iRewardAd.setMute(true);
		iRewardAd.show(getActivity(), new IRewardAdStatusListener() {
			@Override
			public void onRewarded() {
				Logger.i("onRewarded");
				isRewarded = true;
				sendPlayResult(true, "", item);
			}

			@Override
			public void onAdShown() {
				Logger.i("onAdShown");
			}

			@Override
			public void onAdClicked() {
				Logger.i("onAdClicked");
			}

			@Override
			public void onAdCompleted() {
				Logger.i("onAdCompleted");
			}

			@Override
			public void onAdClosed() {
				Logger.i("onAdClosed");
				// A close without onRewarded reports a failed play. The close event follows either
				// way, so a rewarded play sends success, then close.
				if (!isRewarded) {
					sendPlayResult(false, "激励广告未播放被用户关闭", item);
				}
				sendCloseEvent(item);
			}

			@Override
			public void onAdError(int errorCode, int errorDetail) {
				Logger.i("onAdError");
				sendPlayResult(false, "播放中出现异常,code:" + errorCode, item);
			}
		});
	}

	private void showOpenAd(BiddingItem item) {
		Intent intent = new Intent(getActivity(), HWSplashActivity.class);
		// JSONObject is not Serializable, so revert travels as a string extra. It is nulled on
		// this item, which is the caller's object too, before the item is serialized; the launched
		// activity rebuilds it.
		String revert = item.revert.toString();
		item.revert = null;
		intent.putExtra("revert", revert);
		intent.putExtra("ad_item", item);
		getActivity().startActivity(intent);
	}

	private void showNativeTemplate(BiddingItem item) {
		Intent intent = new Intent(getActivity(), HWNativeActivity.class);
		String revert = item.revert.toString();
		item.revert = null;
		intent.putExtra("revert", revert);
		intent.putExtra("ad_item", item);
		getActivity().startActivity(intent);
	}

}
