// Stand-in for the Huawei ad service (not rebuilt). A plain view for a splash ad: it loads the ad put in
// for the slot's first ad id, shows for SHOW_MILLIS, then is dismissed.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.listeners.AdListener;

public class PPSSplashView extends FrameLayout {
	public static final long SHOW_MILLIS = 3000;
	private AdSlotParam slotParam;
	private AdListener listener;

	public PPSSplashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
	}

	public void setAdSlotParam(AdSlotParam slotParam) {
		this.slotParam = slotParam;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (HiAd.getAd(slotParam.getAdIds().get(0)) == null) {
			listener.onAdFailedToLoad(HiAd.NO_FILL);
			return;
		}
		listener.onAdLoaded();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onAdDismissed();
			}
		}, SHOW_MILLIS);
	}
}
