/*
 * Lets a dropdown report the chosen sub-type text to its listener.
 */
package com.dorvolin.flby.app.customerFeedBack;

/*
 * 下拉框选中问题子类型后的回调
 */
public interface secondChooserCallback {
	void secondChooserClick(String chooserText);
}
