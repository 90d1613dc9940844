package com.dorvolin.hjcs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.widget.Min77EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and account sign-in through the game shell, against the platform stand-in. */
public class SignInTest extends StandInTest {

    @Test
    public void startOnNewDeviceShowsChooseLogin() {
        // Nothing is saved before setup here, and the test expects the choose-login views rather
        // than the login form.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(shown("min77_choose_login_guest_tv"));
        assertTrue(shown("min77_choose_login_account_tv"));
        assertFalse(shown("login_login_btn"));
    }

    @Test
    public void accountLoginLoadsTheGame() {
        server.createAccount("player01", "secret1");
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        click("min77_choose_login_account_tv");
        click("account_register_username_login_tv");
        login("player01", "secret1", act);
        EditText showEt = playing(act);
        String game = server.baseUrl() + "/game.html";
        assertEquals(game, showEt.getText().toString());
        assertEquals(game, shadowOf((WebView) act.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(shown("login_login_btn"));
        // A successful login is expected to store the password under the username in
        // LoginInfoUtil.
        assertEquals("secret1", LoginInfoUtil.getLoginInfo(act).get("player01"));
        // 登录后有公告：公告页显示，我知道了关闭
        assertEquals(GameNoticeWebviewActivity.getNoticeUrl(SDKConstants.TOKEN),
                shadowOf((WebView) find("announcement_wv")).getLastLoadedUrl());
        click("iknow_iv");
        idleUntil(() -> !shown("announcement_wv") && prefs("SysInfo").contains("appUrl"));
        idleUntil(() -> "player01".equals(prefs("AccountInfo").getString("username", ""))
                && prefs("GameInfo").contains("app_name") && SDKConstants.GM_URL.equals(server.baseUrl() + "/service.html"));
        boolean ball = false;
        // The floating ball is recognised as a shown window whose layout width equals 40 dp in
        // pixels from DensityUtil; the |= keeps the flag true once any window matches.
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            ball |= w.isShown() && w.getLayoutParams().width == DensityUtil.dip2px(act, 40);
        }
        assertTrue(ball);
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() {
        server.createAccount("player02", "secret2");
        LoginInfoUtil.saveLoginInfo(RuntimeEnvironment.getApplication(), "player02", "wrong22");
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The /login count is taken after setup, so the later check measures only the attempts
        // made in this test.
        long logins = server.requests().stream().filter("/login"::equals).count();
        EditText showEt = login("player02", "wrong22", act);
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown("login_login_btn"));
        login("", "secret2", act);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        // A single space is expected to be refused as an empty password.
        login("player02", " ", act);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(logins + 1, server.requests().stream().filter("/login"::equals).count());
        assertEquals(0, showEt.length());
    }

    @Test
    public void startWithSavedAccountsFillsLoginAndDropListsTheOthers() {
        Context app = RuntimeEnvironment.getApplication();
        LoginInfoUtil.saveLoginInfo(app, "first01", "pwd111");
        LoginInfoUtil.saveLoginInfo(app, "second02", "pwd222");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The last saved account, second02, fills the form, and the other saved account is the
        // only entry in the drop list.
        assertEquals("second02", input("login_username_et"));
        assertEquals("pwd222", input("login_pwd_et"));
        find("login_username_et").findViewById(id("min77_edit_operation_bigger_ll")).performClick();
        ListView drop = (ListView) find("login_drop_username_lv");
        assertEquals(1, drop.getCount());
        // Picking the entry is expected to fill both fields with first01's saved login and to
        // close the list.
        shadowOf(drop).performItemClick(0);
        assertEquals("first01", input("login_username_et"));
        assertEquals("pwd111", input("login_pwd_et"));
        assertFalse(shown("login_drop_username_lv"));
    }

    @Test
    public void dynamicPasswordFinishesSignIn() {
        // With auth_type "1" in the account's info, the login is expected to stop at the token_et
        // step.
        server.createAccount("guard01", "secret3").info.put("auth_type", "1");
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click("min77_choose_login_account_tv");
            click("account_register_username_login_tv");
            login("guard01", "secret3", game.get());
            idleUntil(() -> shown("token_et"));
            // 取消：游戏重新开始，回到登录页
            click("cancel_tv");
            idleUntil(() -> shown("login_login_btn"));
            assertFalse(shown("token_et"));
            login("guard01", "secret3", game.get());
            idleUntil(() -> shown("token_et"));
            Matcher code = Pattern.compile("\\[dynamic-password] for guard01: code (\\d{6})").matcher(log.toString());
            String last = null;
            // The last match is kept because the cancelled first attempt printed a code too; for
            // example, codes 123456 then 654321 leave last as 654321.
            while (code.find()) {
                last = code.group(1);
            }
            ((EditText) find("token_et")).setText(String.format("%06d", (Integer.parseInt(last) + 1) % 1000000));
            click("confirm_tv");
            idleUntil(() -> "动态密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(shown("token_et"));
            ((EditText) find("token_et")).setText(last);
            click("confirm_tv");
            assertEquals(server.baseUrl() + "/game.html", playing(game.get()).getText().toString());
            assertFalse(shown("token_et"));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void platformAppBannerOpensTheAppLink() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        click("tb_ling_login");
        idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.baseUrl() + "/app.html", intent.getDataString());
    }

    /**
     * Returns show_et without waiting, so callers can check whether the game loaded or stayed
     * empty.
     */
    static EditText login(String username, String password, MainActivity act) {
        ((Min77EditText) find("login_username_et")).setInputText(username);
        ((Min77EditText) find("login_pwd_et")).setInputText(password);
        click("login_login_btn");
        return act.findViewById(R.id.show_et);
    }

    /** 登录完成：游戏页已加载，登录后的公告已显示（之前的请求都已答复） */
    static EditText playing(MainActivity act) {
        EditText showEt = act.findViewById(R.id.show_et);
        idleUntil(() -> showEt.length() > 0 && shown("announcement_wv"));
        return showEt;
    }

    static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static String input(String name) {
        return ((Min77EditText) find(name)).getInputText();
    }

    static int id(String name) {
        // Turns an id name into the numeric id through ResourceUtil; every find lookup relies on
        // it.
        return ResourceUtil.getIdIdentifier(RuntimeEnvironment.getApplication(), name);
    }

    /** The shown view of that id name in any window (game, sign-in dialog, floating panels). */
    static View find(String name) {
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Windows that are not shown are skipped, and the view itself must also be shown, so a
            // hidden view in a visible window counts as absent; the first match in window order is
            // returned.
            View v = w.isShown() ? w.findViewById(id(name)) : null;
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    static boolean shown(String name) {
        return find(name) != null;
    }

    static void click(String name) {
        // A missing view makes find return null and throws here, and a performClick that returns
        // false fails the assertion with the view's name.
        assertTrue(name + " shown", find(name).performClick());
    }
}
