/*
 * Reports whether a phone is bound, passing the number only when it is.
 */
package com.dorvolin.flby.callback;

public interface IsBoundCallback {
	
	//检查是否绑定手机
	void hasBound(String phone);
	
	void notBound();
}
