/*
 * Downloads an ad image on a new background thread and shows it in an ImageView, posting the
 * bitmap through the view so that only the main thread touches the view.
 */
package com.games.gp.sdks.ad.channel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.games.gp.sdks.Logger;
import com.huawei.openalliance.ad.inter.data.ImageInfo;

import java.io.InputStream;
import java.net.URL;

public class UiHelper {
	/** Fetches the image off the main thread and sets it on the view from the main thread. */
	public static void loadImg(final ImageInfo info, final ImageView view) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(info.getUrl()).openStream()) {
					// decodeStream returns null for data it cannot decode, so the view can be
					// given a null bitmap and show nothing.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					view.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// Any failure, whether network or decoding, is only logged, and the view keeps
					// its old image.
					Logger.e("loadImg " + info.getUrl() + " " + e);
				}
			}
		}).start();
	}
}
