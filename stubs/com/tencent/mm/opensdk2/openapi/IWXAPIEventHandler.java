// Stand-in for the WeChat open SDK (a sign-in service, not rebuilt).
package com.tencent.mm.opensdk2.openapi;

import com.tencent.mm.opensdk2.modelbase.BaseReq;
import com.tencent.mm.opensdk2.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
