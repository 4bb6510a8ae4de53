/*
 * Creates a payment platform adapter by class name through reflection. It logs and returns null
 * when the class is missing, has no no-arg constructor or is not a PlatformAdapter; for example,
 * build("HUAWEI") makes PlatformHUAWEI.
 */
package com.obtalor.PaymentSdkV2.model;

import com.obtalor.sdk.base.GLog;

public class PlatformLoader {
	/** Makes com.obtalor.PaymentSdkV2.model.Platform<name>; null when it can't. */
	public static PlatformAdapter build(String name) {
		try {
			return (PlatformAdapter) Class.forName("com.obtalor.PaymentSdkV2.model.Platform" + name)
					.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			GLog.i("PlatformLoader: " + name + " " + e);
			return null;
		}
	}
}
