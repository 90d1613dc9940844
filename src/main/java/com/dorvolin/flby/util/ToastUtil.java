/*
 * Shows short toasts, either from raw text or from a string resource found by name.
 */
package com.dorvolin.flby.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /** 按字符串资源名称提示 */
    public static void showByName(Context context, String name) {
        // An unknown name resolves to id 0, and getString then throws.
        showRawMsg(context, context.getString(ResourceUtil.getStringIdentifer(context, name)));
    }

    public static void showRawMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
