/*
 * Shows a native ad in an overlay screen started by HUAWEIADBid.showNativeTemplate. onCreate
 * rebuilds the bidding item and its revert JSON from the intent, then loads one native ad for the
 * item's appUnit. A successful load reports the load and builds the overlay from the
 * huawei_adlt_native layout. It then picks a NativeViewFactory builder by creative type and
 * reports the play. The close image, the back key and leaving the screen each send the close
 * event, and every failure path reports its result and finishes.
 */
package com.games.gp.sdks.ad.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.util.Utils;
import com.games.gp.sdks.newad.BiddingItem;
import com.huawei.openalliance.ad.inter.NativeAdLoader;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HWNativeActivity extends Activity {
	/**
	 * Passed to loadAds as the device type; HUAWEIADBid uses the same value.
	 */
	private  final int DeviceType_PHONE = 4;
	private BiddingItem biddingItem;
	private Context mContext;
	private RelativeLayout mainLayout;
	private ViewGroup container;
	private View mConfirmView;
	private ImageView mimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext =this;
		// The revert field arrives as a separate string because it was nulled before the item was
		// serialized.
		biddingItem = (BiddingItem) getIntent().getSerializableExtra("ad_item");
		String revert = getIntent().getStringExtra("revert");
		try {
			// If parsing throws JSONException, revert stays null, as it was sent, and loading
			// still goes ahead.
			biddingItem.revert = new JSONObject(revert);
			Logger.i("revert is " + biddingItem.revert);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadAd();
	}

	private void loadAd() {
		NativeAdLoader nativeAdLoader = new NativeAdLoader(this,new String[]{biddingItem.appUnit});
		nativeAdLoader.enableDirectReturnVideoAd(true);
		nativeAdLoader.setListener(new NativeAdListener() {
			@Override
			public void onAdsLoaded(Map<String, List<INativeAd>> map) {
				// An empty result and a missing or empty list for this unit both count as no fill:
				// each is reported with code 0 and the screen is closed.
				if(map == null || map.isEmpty()){
					HUAWEIADBid.sendLoadResult(false,0,"no ad",biddingItem);
					finish();
				}else if(map.get(biddingItem.appUnit) == null || map.get(biddingItem.appUnit).isEmpty()){
					Logger.d("addNativeAdView, nativeAdList is empty");
					HUAWEIADBid.sendLoadResult(false,0,"no ad",biddingItem);
					finish();
				}else{
					// The load is reported as a success before the view is built, so a later
					// failure in addNativeAdView sends a play failure after a load success.
					HUAWEIADBid.sendLoadResult(true,1,"",biddingItem);
					showAD(map.get(biddingItem.appUnit).get(0));
				}
			}
			@Override
			public void onAdFailed(int errorCode){
				HUAWEIADBid.sendLoadResult(false,errorCode,"onAdFailed",biddingItem);
				finish();
			}
		});
		nativeAdLoader.loadAds(DeviceType_PHONE,false);
	}

	private void showAD(INativeAd nativeAd) {

		if (mainLayout == null) {
			mainLayout = new RelativeLayout(mContext);
		}
		mainLayout.setBackgroundColor(Color.parseColor("#50000000"));
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The overlay is layered over the window without any setContentView and fills it; centred
		// gravity keeps the dialog in the middle.
		addContentView(mainLayout, mainLayoutParams);
		mainLayout.setGravity(Gravity.CENTER);
		View view = this.getADConfirmDialog();

		Logger.i("qwq121");
		RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		viewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(viewParam);
		// The dialog is added with a width of 1080 and a height of 850 pixels.
		mainLayout.addView(view, 1080, 850);

		addNativeAdView(nativeAd);

		// mimage is only assigned in getADConfirmDialog, so this listener depends on that call
		// having run above.
		mimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HUAWEIADBid.sendCloseEvent(biddingItem);
				finish();
			}
		});

	}


	/**
	 * Inflates the dialog once and caches it along with its container and close image. Utils.getId
	 * looks resources up by name, so the layout and ids must exist under these names.
	 */
	private View getADConfirmDialog() {
		if (mConfirmView == null) {
			int mainLayoutId = Utils.getId(mContext, "huawei_adlt_native", "layout");
			mConfirmView = View.inflate(mContext, mainLayoutId, null);
			container = mConfirmView.findViewById(Utils.getId(mContext, "huawei_container", "id"));
			mimage = mConfirmView.findViewById(Utils.getId(mContext, "hw_close", "id"));

		}
		return mConfirmView;
	}


	private void addNativeAdView(INativeAd nativeAd) {

		// An ad with no images is reported as a play failure and is never shown.
		if (nativeAd == null || nativeAd.getImageInfos() == null || nativeAd.getImageInfos().isEmpty()) {
			HUAWEIADBid.sendPlayResult(false,"no image",biddingItem);
			finish();
			return;
		}
		Logger.i("onAdsLoaded 1 1");
		View adRootView = createNativeView(this, nativeAd);
		Logger.i("onAdsLoaded 1 2");
		if (adRootView != null) {
			container.removeAllViews();
			Logger.i("onAdsLoaded 1 3");
			// Previous ad views are removed first, so the container holds only one ad at a time.
			container.addView(adRootView,1080,950);
			HUAWEIADBid.sendPlayResult(true,"",biddingItem);
			Logger.i("onAdsLoaded 1 4");
		}else{
			HUAWEIADBid.sendPlayResult(false,"unsupported creative type",biddingItem);
			finish();
		}
	}


	private View createNativeView(Activity act, INativeAd nativeAd) {

		Logger.i("onAdsLoaded =" + nativeAd.getCreativeType());
		// Each pair of creative type codes maps to one NativeViewFactory builder. Any other code
		// returns null, which addNativeAdView reports as an unsupported creative type.
		if (nativeAd.getCreativeType() == 106 || nativeAd.getCreativeType() == 6) {
			return NativeViewFactory.createVideoAdView(act, nativeAd, container);
		} else if (nativeAd.getCreativeType() == 103 || nativeAd.getCreativeType() == 3) {
			return NativeViewFactory.createBigImgAdView(act, nativeAd, container);
		} else if (nativeAd.getCreativeType() == 107 || nativeAd.getCreativeType() == 7) {
			return NativeViewFactory.createSmallImgAdView(act, nativeAd, container);
		} else if (nativeAd.getCreativeType() == 108 || nativeAd.getCreativeType() == 8) {
			return NativeViewFactory.createThreeImgAdView(act, nativeAd, container);
		} else if (nativeAd.getCreativeType() == 110 || nativeAd.getCreativeType() == 10) {
			return NativeViewFactory.createIconAdView(act, nativeAd, container);
		}

		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.i("HWNativeActivity onPause");
		// Leaving the screen (an ad click, the home key) closes the ad; a screen already finishing
		// has sent its own events.
		if(mContext!=null && !isFinishing()) {
			HUAWEIADBid.sendCloseEvent(biddingItem);
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Tracked so that the key's release reaches onBackPressed, which sends the close event.
			event.startTracking();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public void onBackPressed() {
		// The close event is sent before the default handling finishes the activity. isFinishing
		// is then true, so onPause does not send a second close event.
		HUAWEIADBid.sendCloseEvent(biddingItem);
		super.onBackPressed();
	}
}
