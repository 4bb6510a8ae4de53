// Stand-in for the Huawei ad service (not rebuilt). A plain view for a native video: only its preview image.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class NativeVideoView extends FrameLayout {
	private final ImageView preview;

	public NativeVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preview = new ImageView(context);
		addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ImageView getPreviewImageView() {
		return preview;
	}
}
