// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd {
	int getCreativeType();

	String getTitle();

	String getLabel();

	String getCta();

	AppInfo getAppInfo();

	List<ImageInfo> getImageInfos();
}
