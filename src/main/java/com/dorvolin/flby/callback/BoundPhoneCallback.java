/*
 * Reports a phone binding result: the bound number, or a bare failure.
 */
package com.dorvolin.flby.callback;

public interface BoundPhoneCallback {
	
	//绑定成功
	void onSuccess(String phone);
	
	//绑定失败
	void onError();
}
