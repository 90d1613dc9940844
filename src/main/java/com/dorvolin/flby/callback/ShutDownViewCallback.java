/*
 * Has one method with no arguments, so it signals only that closing happened.
 */
package com.dorvolin.flby.callback;

/**关闭加载窗口的回调**/
public interface ShutDownViewCallback {

	void onShutdown();

}
