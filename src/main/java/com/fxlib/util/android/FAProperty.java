/*
 * Loads a properties asset and swallows any error, so callers always get a non-null Properties
 * that may be empty.
 */
package com.fxlib.util.android;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class FAProperty {
	/** The properties of an asset; empty when the asset is missing or unreadable. */
	public static Properties getProperty(Context context, String assetName) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(assetName)) {
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}
}
