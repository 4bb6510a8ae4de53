// Stand-in for Huawei in-app payment (a billing service, not rebuilt).
package com.huawei.hms.iap;

public class IapApiException extends Exception {
	private final int statusCode;

	public IapApiException(int statusCode, String status) {
		super(status);
		this.statusCode = statusCode;
	}

	public String getStatus() {
		return getMessage();
	}

	public int getStatusCode() {
		return statusCode;
	}
}
