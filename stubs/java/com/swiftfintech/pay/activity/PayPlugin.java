/*
 * Stand-in for com.swiftfintech.pay.activity.PayPlugin of the SwiftPass (威富通) payment SDK, not served by the
 * registries here. Only the member the cashier calls. No payment happens: like the SDK's payment page left without
 * paying, the result comes back to the calling activity's onActivityResult with the extra "resultCode" = "cancel".
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.swiftfintech.pay.bean.RequestMsg;

import java.lang.reflect.Method;

public class PayPlugin {
    /** Request code of the SDK's payment page. */
    private static final int REQUEST_CODE_PAY = 0x5f;

    /**
     * This stub ignores msg and shows no payment page, unlike the SDK, and every call comes back
     * cancelled.
     */
    public static void unifiedH5Pay(final Activity activity, RequestMsg msg) {
        final Intent data = new Intent();
        data.putExtra("resultCode", "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // the page's result, as Android hands it back to the activity that started it
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAY, Activity.RESULT_CANCELED, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
