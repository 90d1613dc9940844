package com.dorvolin.flby.app.utils.photoUtils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Misc utils specific to this project.
 */
public class Util {

    /**
     * Shows the soft keyboard.
     * @param context              The context.
     * @param viewToRequestFocus   The view expecting the keyboard input.
     */
    public static void showSoftInputMethod(Context context, View viewToRequestFocus) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(viewToRequestFocus, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the soft keyboard.
     * @param context        The context.
     * @param focusedView    The current view that has the focus.
     */
    public static void hideSoftInputMethod(Context context, View focusedView) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

}
