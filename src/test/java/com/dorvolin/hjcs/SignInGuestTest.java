/*
 * Covers guest sign-in, whose picture screen offers save_iv before the game starts. Saving needs
 * WRITE_EXTERNAL_STORAGE. denyWrite makes it ungranted so the app has to ask, and answerPermission
 * replays the user's choice into the activity as a result for request code 1. Granting saves one
 * picture into DCIM/Camera and enters the game; denying shows the tip panel with its settings and
 * cancel entries. A second guest sign-in on the same device reuses the password already saved.
 */
package com.dorvolin.hjcs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.util.LoginInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static com.dorvolin.hjcs.SignInTest.click;
import static com.dorvolin.hjcs.SignInTest.find;
import static com.dorvolin.hjcs.SignInTest.id;
import static com.dorvolin.hjcs.SignInTest.playing;
import static com.dorvolin.hjcs.SignInTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guest sign-in: the guest's picture, saving it with the write permission, the same guest again. */
public class SignInGuestTest extends StandInTest {

    @Test
    public void guestSavesPictureAndSignsInAgainOnTheSameDevice() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        click("min77_choose_login_guest_tv");
        idleUntil(() -> shown("save_iv"));
        // The picture view in the same window root holds a BitmapDrawable.
        assertTrue(find("save_iv").getRootView().findViewById(id("float_ib")).getBackground() instanceof BitmapDrawable);
        // The first saved login is the guest, and its saved password equals the one the server
        // holds.
        Map.Entry<String, String> guest = LoginInfoUtil.getLoginInfo(act).entrySet().iterator().next();
        assertEquals(server.account(guest.getKey()).password, guest.getValue());
        // Must run before the save click, so that the click leads to a permission request.
        denyWrite(act);
        click("save_iv");
        answerPermission(act, PackageManager.PERMISSION_GRANTED);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertEquals("图片保存至" + camera.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // Exactly one file was written into DCIM/Camera, and the game URL then shows.
        assertEquals(1, camera.list().length);
        assertEquals(server.baseUrl() + "/game.html", playing(act).getText().toString());
        assertFalse(shown("save_iv"));
        // iknow_iv closes the announcement web view.
        click("iknow_iv");
        idleUntil(() -> !shown("announcement_wv"));

        // 同一设备再次游客登录：服务端不再返回密码，使用本地保存的密码
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second activity reaches guest sign-in through the register page's guest link.
        click("login_register_tv");
        click("account_register_guest_login_tv");
        playing(again);
        assertFalse(shown("save_iv"));
        // Still one saved login with the same password, so no second guest was stored.
        assertEquals(1, LoginInfoUtil.getLoginInfo(act).size());
        assertEquals(guest.getValue(), LoginInfoUtil.getLoginInfo(act).get(guest.getKey()));
    }

    @Test
    public void deniedWritePermissionShowsThePanel() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        click("min77_choose_login_guest_tv");
        idleUntil(() -> shown("save_iv"));
        denyWrite(act);
        click("save_iv");
        answerPermission(act, PackageManager.PERMISSION_DENIED);
        // The denial panel's text contains the app's name.
        assertTrue(((TextView) find("tip_ll")).getText().toString().contains("火箭传说"));
        // 去设置：打开本应用的设置页，回到游戏时提示关闭
        click("setting_ll");
        ShadowActivity.IntentForResult settings = shadowOf(act).getNextStartedActivityForResult();
        // Settings is opened for result with request code 1 and the data
        // package:com.dorvolin.hjcs.
        assertEquals(1, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.dorvolin.hjcs", settings.intent.getDataString());
        // Returning with RESULT_CANCELED is enough to close the tip panel.
        shadowOf(act).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idleUntil(() -> !shown("tip_ll"));
        // 再次拒绝后取消：不保存图片，直接进入游戏
        click("save_iv");
        answerPermission(act, PackageManager.PERMISSION_DENIED);
        // Cancel skips saving and goes straight into the game, closing both the tip and the
        // picture.
        click("cancel_ll");
        assertEquals(server.baseUrl() + "/game.html", playing(act).getText().toString());
        assertFalse(shown("tip_ll"));
        assertFalse(shown("save_iv"));
    }

    /** 用户在系统权限框中的选择：系统把结果交给游戏的 onRequestPermissionsResult，再到 SDK */
    static void answerPermission(MainActivity act, int result) {
        ShadowActivity.IntentForResult dialog = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(1, dialog.requestCode);
        // The extras carry one permission name and, at the same index, the chosen result.
        shadowOf(act).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    /** 存储权限尚未授予（Android 6 起为运行时权限；Robolectric 把本应用声明的权限都当作已授予） */
    static void denyWrite(MainActivity act) {
        // Works on the installed package info, so the permission stays ungranted for the rest of
        // this test's checks.
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).requestedPermissions = new String[0];
    }
}
