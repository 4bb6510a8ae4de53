// Stand-in for Huawei's task library (part of the billing stand-in, not rebuilt).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
