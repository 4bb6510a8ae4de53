// Stand-in for Huawei in-app payment (a billing service, not rebuilt).
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
	public static IapClient getIapClient(Activity activity) {
		return new IapClient();
	}
}
