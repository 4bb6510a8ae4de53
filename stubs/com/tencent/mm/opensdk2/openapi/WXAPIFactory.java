// Stand-in for the WeChat open SDK (a sign-in service, not rebuilt). WeChat's answer travels in
// the intent's extras EXTRA_ERR_CODE, EXTRA_CODE, EXTRA_OPEN_ID and EXTRA_TRANSACTION;
// handleIntent turns them into a SendAuth.Resp for the handler.
package com.tencent.mm.opensdk2.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk2.modelmsg.SendAuth;

public class WXAPIFactory {
	public static final String EXTRA_ERR_CODE = "wx_err_code";
	public static final String EXTRA_CODE = "wx_code";
	public static final String EXTRA_OPEN_ID = "wx_open_id";
	public static final String EXTRA_TRANSACTION = "wx_transaction";

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				resp.code = intent.getStringExtra(EXTRA_CODE);
				resp.openId = intent.getStringExtra(EXTRA_OPEN_ID);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}

			@Override
			public boolean registerApp(String id) {
				return id != null && !id.isEmpty();
			}
		};
	}
}
