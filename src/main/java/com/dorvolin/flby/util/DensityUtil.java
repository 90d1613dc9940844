/*
 * Converts dp and sp to pixels using the display's density factors, rounding by adding 0.5 before
 * the cast truncates.
 */
package com.dorvolin.flby.util;

import android.content.Context;

public class DensityUtil {
    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /** sp 转 px */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
