// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.inter.data;

public class ImageInfo {
	private final String url;

	public ImageInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
