// Stand-in for the WeChat open SDK (a sign-in service, not rebuilt): a request from WeChat.
package com.tencent.mm.opensdk2.modelbase;

public abstract class BaseReq {
	public String openId;
	public String transaction;

	public abstract int getType();
}
