// Stand-in for the WeChat open SDK (a sign-in service, not rebuilt): the login answer.
package com.tencent.mm.opensdk2.modelmsg;

import com.tencent.mm.opensdk2.modelbase.BaseResp;

public class SendAuth {
	public static class Resp extends BaseResp {
		public static final int TYPE = 1;
		public String code;

		@Override
		public int getType() {
			return TYPE;
		}

		/** A granted login carries a code. */
		@Override
		public boolean checkArgs() {
			return errCode != ErrCode.ERR_OK || (code != null && !code.isEmpty());
		}
	}
}
