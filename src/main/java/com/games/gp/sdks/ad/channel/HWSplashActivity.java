/*
 * Loads and shows a splash ad for the HUAWEIADBid OpenAD type in its own screen. onCreate rebuilds
 * the bidding item and revert JSON from the intent. initSplash builds the slot parameters, adds an
 * overlay, inflates the splash layout and starts the load on its PPSSplashView. The listener
 * reports load and play results through HUAWEIADBid and finishes the screen on failure or
 * dismissal.
 */
package com.games.gp.sdks.ad.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.util.Utils;
import com.games.gp.sdks.newad.BiddingItem;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.views.PPSSplashView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HWSplashActivity extends Activity {
	private View mSplashView;
	private Activity mContext;
	private RelativeLayout mainLayout;
	private PPSSplashView msplashAdView;
	/**
	 * HUAWEIADBid passes the same device type value to its loaders.
	 */
	private int DeviceType_PHONE=4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;

		Intent intent=getIntent();
		BiddingItem item = (BiddingItem) intent.getSerializableExtra("ad_item");
		String revert = intent.getStringExtra("revert");
		try {
			// revert was nulled on the item before serialization, so it is rebuilt here from the
			// string extra; on JSONException it stays null.
			item.revert = new JSONObject(revert);
			Logger.i("revert is " + item.revert);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		initSplash(item);
	}

	/**
	 * Inflates the ad_item_splash layout once. msplashAdView is set only here, so initSplash must
	 * call this before using it.
	 */
	private View getSplashView() {
		if (mSplashView == null) {
			Logger.i("mSplashView is null");
			int mainLayoutId = Utils.getId(mContext, "ad_item_splash", "layout");
			Logger.i("res is " + mainLayoutId);
			mSplashView = View.inflate(mContext, mainLayoutId, null);
			msplashAdView = mSplashView.findViewById(Utils.getId(mContext, "splash_ad_view", "id"));
			if(msplashAdView==null){
				Logger.i("msplashAdView is null");
			}
		}
		return mSplashView;
	}

	public void initSplash(BiddingItem item) {
		List<String> adIds = new ArrayList<String>(1);
		adIds.add(item.appUnit);
		AdSlotParam.Builder slotParamBuilder = new AdSlotParam.Builder();
		// Orientation follows the current screen: landscape when Utils.islandspace returns true,
		// portrait otherwise.
		slotParamBuilder.setAdIds(adIds).setTest(false).setDeviceType(DeviceType_PHONE)
				.setOrientation(Utils.islandspace(mContext) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (mainLayout == null) {
			mainLayout = new RelativeLayout(mContext);
		}
		mainLayout.setBackgroundColor(Color.parseColor("#50000000"));
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		addContentView(mainLayout, mainLayoutParams);
		mainLayout.setGravity(Gravity.CENTER);
		// The return value is unused; the call runs for its side effect of setting mSplashView and
		// msplashAdView.
		this.getSplashView();
		HiAdSplash.getInstance(mContext).setSloganDefTime(3000);
		msplashAdView.setAdSlotParam(slotParamBuilder.build());
		msplashAdView.setAdListener(new AdListener() {
			// The splash layout is attached only after an ad loads, so a failed load never puts it
			// on screen.
			@Override
			public void onAdLoaded() {
				// 广告加载成功
				mainLayout.addView(mSplashView);
				HUAWEIADBid.sendLoadResult(true, 1, "", item);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// 广告加载失败
				HUAWEIADBid.sendLoadResult(false, errorCode, "onAdFailedToLoad", item);
				finish();
			}

			@Override
			public void onAdDismissed() {
				// 广告关闭
				HUAWEIADBid.sendPlayResult(true, "", item);
				finish();
			}

		});
		msplashAdView.loadAd();
	}
}
