/*
 * Untitled dialog that shows only a progress spinner; the caller chooses whether the back key
 * cancels it, while touches outside never do.
 */
package com.dorvolin.flby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 请求进行中显示的加载框
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}
