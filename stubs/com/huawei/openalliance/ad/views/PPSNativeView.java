// Stand-in for the Huawei ad service (not rebuilt). The view that holds a native ad; a download button
// registers only for an ad that is an app to download.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.openalliance.ad.inter.data.INativeAd;

import java.util.List;

public class PPSNativeView extends LinearLayout {
	private INativeAd nativeAd;

	public PPSNativeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void register(INativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	public void register(INativeAd nativeAd, List<View> clickableViews, NativeVideoView videoView) {
		register(nativeAd);
	}

	public boolean register(AppDownloadButton button) {
		return nativeAd != null && nativeAd.getAppInfo() != null;
	}
}
