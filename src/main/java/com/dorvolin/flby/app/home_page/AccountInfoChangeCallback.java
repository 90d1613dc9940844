/*
 * Single no-argument notification for listeners of account data changes.
 */
package com.dorvolin.flby.app.home_page;

/*
 * 绑定QQ、微信、邮箱等账号资料变更后的回调
 */
public interface AccountInfoChangeCallback {
	void onAccountInfoChange();
}
