// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.inter.listeners;

import com.huawei.openalliance.ad.inter.data.INativeAd;

public interface NativeAdListener extends AdsListener<INativeAd> {
}
