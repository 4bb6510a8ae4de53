/*
 * Receives the result of a login request made through the IWXAPI SDK and turns the returned
 * authorization code into a token reply for WXUtil's login callback. onCreate hands the launching
 * intent to the SDK, which calls onReq or onResp on this object. onResp drops share results,
 * reports a cancel, or exchanges the code on a worker thread. Every path finishes the activity, so
 * it never shows content of its own.
 */
package com.game.universeatm.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.fxlib.util.FJHttp;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.login.util.WXUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GLog.e("WXEntryActivity onCreate");
		// The window flags and the title feature are set before any content view exists, so the
		// screen stays fullscreen and untitled while the result is handled.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String appid = WXUtil.getWXAppId();

		IWXAPI api = WXAPIFactory.createWXAPI(this, appid, true);
		api.handleIntent(getIntent(), this);
		api.registerApp(appid);

	}

	@Override
	public void onReq(BaseReq baseReq) {
		GLog.e("onReq: getType=" + baseReq.getType() + ", openId=" + baseReq.openId + ", transaction=" + baseReq.transaction);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		GLog.e("onResp: getType=" + baseResp.getType() + ", openId=" + baseResp.openId + ", transaction=" + baseResp.transaction
				+ ", errCode=" + baseResp.errCode + ", " + baseResp.checkArgs());
		// Share responses arrive through this same entry point; clearing the flag makes the next
		// response count as a login again.
		if (com.obtalor.sdk.share.WXUtil.iswxshare) {
			com.obtalor.sdk.share.WXUtil.iswxshare = false;
			finish();
			return;
		}
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			WXUtil.mWXLoginResultCallback.onFail("login cancel");
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			WXUtil.mWXLoginResultCallback.onFail("login cancel");
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			// The success path expects only auth responses, so the cast assumes a SendAuth.Resp.
			SendAuth.Resp resp = (SendAuth.Resp) baseResp;
			final String code = resp.code;

			// The token request is network I/O, which the platform does not allow on the main
			// thread, so the callback also runs on this worker thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("appid", WXUtil.getWXAppId());
						params.put("secret", WXUtil.getWXAppSecret());
						params.put("code", code);
						params.put("grant_type", "authorization_code");
						String info = FJHttp.request("https://api.weixin.qq.com/sns/oauth2/access_token", params, "post");
						GLog.i("back info received");
						JSONObject json = new JSONObject(info);
						String token = json.optString("access_token", "");
						// A reply without access_token, such as an error body, is reported as a
						// failure; otherwise the whole raw reply is passed on.
						if (TextUtils.isEmpty(token)) {
							WXUtil.mWXLoginResultCallback.onFail("back token null");
						} else {
							WXUtil.mWXLoginResultCallback.OnSuccess(info);
						}
					} catch (Exception e) {
						e.printStackTrace();
						WXUtil.mWXLoginResultCallback.onFail("back token err");
					}
					GLog.e("WXEntryActivity finish");
					WXEntryActivity.this.finish();
				}
			}).start();
			break;

		// Any other error code closes the screen without calling the login callback.
		default:
			finish();
			break;
		}
	}

}
