// Stand-in for the Huawei ad service (not rebuilt).
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppDownloadButton extends Button {
	public AppDownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void refreshStatus() {
		setText("Download");
	}
}
