/*
 * Offers one method with no arguments, run for a game notice check.
 */
package com.dorvolin.flby.callback;

/**检查游戏公告回调**/
public interface CheckGameNoticeCallback {
	
	void onCheck();
	
}
