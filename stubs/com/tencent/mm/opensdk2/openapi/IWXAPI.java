// Stand-in for the WeChat open SDK (a sign-in service, not rebuilt).
package com.tencent.mm.opensdk2.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean registerApp(String appId);
}
