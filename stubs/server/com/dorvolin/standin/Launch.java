/*
 * The start (README: mvn -q test -Dtest=Launch). Plays the phone's part: starts the platform stand-in, points the
 * SDK at it (flby.server), launches the game shell com.dorvolin.hjcs.MainActivity under Robolectric, idles the main
 * looper and prints what the shown windows hold (each view's id name and text). Named so that surefire does not run
 * it with the tests.
 */
package com.dorvolin.standin;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dorvolin.hjcs.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        PlatformServer server = PlatformServer.start();
        System.setProperty("flby.server", server.baseUrl());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window.isShown()) {
                    System.out.println("window " + window.getClass().getName());
                    print(window, "  ");
                }
            }
        } finally {
            System.clearProperty("flby.server");
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
