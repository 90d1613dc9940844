/*
 * Compound view that inflates a layout of three text views and fills them from its XML attributes,
 * matched by raw name, with either text or a string reference. Only the middle view is clickable,
 * and a click is passed to the listener with this whole view as the argument.
 */
package com.dorvolin.flby.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.flby.util.ResourceUtil;

/**
 * 三段文字（前缀提示、可点击文字、后缀提示），如注册页的用户协议，布局 min77_textview。
 * 布局中的属性按名称读取：tv_hint_begin、tv_click、tv_hint_end（文字或 @string）
 */
public class Min77TextView extends LinearLayout implements View.OnClickListener {

    public interface OnTvClickListener {
        void onTvClick(View view);
    }

    private OnTvClickListener mOnTvClickListener;

    public Min77TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutIdentifier(context, "min77_textview"), this, true);
        TextView beginTv = (TextView) findViewById(ResourceUtil.getIdIdentifier(context, "min77_hint_begin_tv"));
        TextView clickTv = (TextView) findViewById(ResourceUtil.getIdIdentifier(context, "min77_click_tv"));
        TextView endTv = (TextView) findViewById(ResourceUtil.getIdIdentifier(context, "min77_hint_end_tv"));
        // Attributes are matched by name alone; names other than the three listed are skipped.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            TextView tv = "tv_hint_begin".equals(name) ? beginTv
                    : "tv_click".equals(name) ? clickTv
                    : "tv_hint_end".equals(name) ? endTv : null;
            if (tv != null) {
                // A value such as @string/agree has a resource id and is looked up; plain text
                // gives id 0 and is used as written.
                int resId = attrs.getAttributeResourceValue(i, 0);
                tv.setText(resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i));
            }
        }
        // The listener is attached only to the click view; with no listener set, clicks do
        // nothing.
        clickTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnTvClickListener != null) {
            mOnTvClickListener.onTvClick(this);
        }
    }

    public void setOnTvClickListener(OnTvClickListener listener) {
        mOnTvClickListener = listener;
    }
}
