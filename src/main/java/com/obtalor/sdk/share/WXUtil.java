/*
 * One static flag that marks whether the next WeChat answer belongs to a share.
 */
package com.obtalor.sdk.share;

public class WXUtil {
	/** True while a WeChat share is under way, so the answer that comes back is not a login. */
	public static boolean iswxshare = false;
}
