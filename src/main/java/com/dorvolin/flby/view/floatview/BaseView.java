/*
 * Builds WindowManager.LayoutParams for a floating window from a given size, start position and
 * focus mode, and keeps the built object in the protected wmParams field for subclasses.
 */
package com.dorvolin.flby.view.floatview;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorvolin.flby.util.DensityUtil;

public class BaseView {
	/**
	 * 更改浮动窗口布局
	 */
	protected WindowManager.LayoutParams wmParams;
	private int floatIgSize;

	/**
	 * 创建浮动窗口设置布局参数的对象
	 */
	public WindowManager.LayoutParams createWMParames(Activity act, int width, int height, int x, int y, int operationState) {
		floatIgSize = DensityUtil.dip2px(act.getApplicationContext(), 25);// 通用浮标大小
		// A new LayoutParams is made on each call and replaces wmParams, so an object returned by
		// an earlier call is not changed by a later one.
		wmParams = new WindowManager.LayoutParams();
		wmParams.format = PixelFormat.TRANSLUCENT;
		// With left and top gravity, x and y count in pixels from the window's top-left corner.
		wmParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角，便于调整坐标
		// Only operationState 0 adds these flags; any other value leaves flags at their default.
		if (operationState == 0) {
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM; // 设置悬浮窗口不可获得焦点
		}
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		float scale = act.getResources().getDisplayMetrics().density; // 比例
		int toph = (int) (floatIgSize * scale); // 换算后的浮标尺寸
		wmParams.width = width;
		wmParams.height = height;
		wmParams.x = x; // 初始xy
		wmParams.y = y;
		return wmParams;
	}

}
