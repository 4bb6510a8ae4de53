// Stand-in for the Huawei ad service (not rebuilt). The stand-in shows no slogan before a splash ad.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAdSplash {
	private static final HiAdSplash instance = new HiAdSplash();

	public static HiAdSplash getInstance(Context context) {
		return instance;
	}

	public void setSloganDefTime(int millis) {
	}
}
