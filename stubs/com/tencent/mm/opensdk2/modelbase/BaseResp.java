// Stand-in for the WeChat open SDK (a sign-in service, not rebuilt): an answer from WeChat.
package com.tencent.mm.opensdk2.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String openId;
	public String transaction;

	public abstract int getType();

	public abstract boolean checkArgs();
}
