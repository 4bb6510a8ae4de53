// Stand-in for the Huawei ad service (not rebuilt). A native ad that the host puts in; appInfo is null
// for an ad that is not an app to download.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public class NativeAd implements INativeAd {
	private final int creativeType;
	private final String title;
	private final String label;
	private final String cta;
	private final AppInfo appInfo;
	private final List<ImageInfo> imageInfos;

	public NativeAd(int creativeType, String title, String label, String cta, AppInfo appInfo, List<ImageInfo> imageInfos) {
		this.creativeType = creativeType;
		this.title = title;
		this.label = label;
		this.cta = cta;
		this.appInfo = appInfo;
		this.imageInfos = imageInfos;
	}

	public int getCreativeType() {
		return creativeType;
	}

	public String getTitle() {
		return title;
	}

	public String getLabel() {
		return label;
	}

	public String getCta() {
		return cta;
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public List<ImageInfo> getImageInfos() {
		return imageInfos;
	}
}
