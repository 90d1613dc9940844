/*
 * Writes debug and error lines under one fixed tag; String.valueOf turns a null message into the
 * text null.
 */
package com.dorvolin.flby.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "flby";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
