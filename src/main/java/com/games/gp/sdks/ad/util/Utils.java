/*
 * Resource and screen helpers: getId looks up a resource by name at runtime, and islandspace tells
 * whether the current configuration is landscape.
 */
package com.games.gp.sdks.ad.util;

import android.content.Context;
import android.content.res.Configuration;

public class Utils {
	/** The resource id of name and type in the app package; 0 when there is none. */
	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static boolean islandspace(Context context) {
		// Reads the live configuration, so the answer changes after a rotation.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
