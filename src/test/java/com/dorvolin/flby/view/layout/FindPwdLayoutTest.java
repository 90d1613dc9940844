/*
 * Runs the find-password page inside the game's login dialog. openFindPwd runs before each test,
 * leaving dialog set to the login dialog with that page open, and view, type, click and text all
 * resolve ids inside that one dialog. Later pages (reset, success, back to login) are found in the
 * same dialog. bind creates an account whose password is "oldpass" plus the name's last character
 * and records a phone on it. sendCode treats the code button turning disabled as the sign that a
 * code was sent.
 */
package com.dorvolin.flby.view.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.widget.Min77EditText;
import com.dorvolin.hjcs.MainActivity;
import com.dorvolin.hjcs.R;
import com.dorvolin.standin.PlatformServer.Account;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 找回密码：从登录页的“忘记密码”进入，经平台替身发送、校验验证码并重置密码 */
public class FindPwdLayoutTest extends StandInTest {
    /**
     * Ids are resolved against the application context, since the layouts belong to the SDK's
     * resources.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private Activity activity;
    private Dialog dialog;

    /** 设备上保存过账号 alice，启动游戏后是登录页，点“忘记密码” */
    @Before
    public void openFindPwd() {
        LoginInfoUtil.saveLoginInfo(ctx, "alice", "alice123");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Captured once; every later page is looked up in this same dialog rather than in a new
        // one.
        dialog = ShadowDialog.getLatestDialog();
        click("login_find_pwd_tv");
    }

    @Test
    public void sendsTheCodeToTheBoundPhoneAndCountsDown() {
        bind("sms01", "13800000001");
        type("find_pwd_phone_et", "1380000");
        click("find_pwd_require_code_btn");
        // A seven-digit number is refused with a toast that is read without idling, so this check
        // happens before any request.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type("find_pwd_phone_et", "13900000009");
        click("find_pwd_require_code_btn");
        // An unbound number is refused only after the server answers, and no SMS is recorded for
        // it.
        idleUntil(() -> "该手机号未绑定账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.lastSmsCode("13900000009"));

        type("find_pwd_phone_et", "13800000001");
        Button button = (Button) view("find_pwd_require_code_btn");
        button.performClick();
        idleUntil(() -> !button.isEnabled());
        // Right after a successful send, the button is disabled and reads "60s", the start of the
        // countdown.
        assertEquals("60s", button.getText().toString());
        assertNotNull(server.lastSmsCode("13800000001"));
    }

    @Test
    public void theRightCodeOpensTheResetPageForTheBoundAccount() {
        bind("check02", "13800000002");
        sendCode("13800000002");
        String code = server.lastSmsCode("13800000002");
        // Picks a code that surely differs from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        type("find_pwd_code_et", code.equals("000000") ? "111111" : "000000");
        click("find_pwd_confirm_btn");
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the reset page unopened.
        assertNull(view("reset_pwd_hint_tv"));

        type("find_pwd_code_et", code);
        click("find_pwd_confirm_btn");
        idleUntil(() -> view("reset_pwd_hint_tv") != null);
        // The hint names the account the phone is bound to, not the saved alice.
        assertEquals("为账号 check02 重置密码", text("reset_pwd_hint_tv"));
    }

    @Test
    public void aResetPasswordSignsInAndTheOldOneIsRefused() {
        bind("reset03", "13800000003");
        sendCode("13800000003");
        type("find_pwd_code_et", server.lastSmsCode("13800000003"));
        click("find_pwd_confirm_btn");
        idleUntil(() -> view("reset_pwd_pwd_et") != null);
        type("reset_pwd_pwd_et", "newpass3");
        click("reset_pwd_confirm_btn");
        idleUntil(() -> view("reset_pwd_success_hint_tv") != null);
        assertEquals("为账号 reset03 重置密码", text("reset_pwd_success_hint_tv"));

        click("reset_pwd_success_confirm_btn");
        // Confirming success returns to the login page with the reset account's name filled in.
        assertEquals("reset03", ((Min77EditText) view("login_username_et")).getInputText());
        type("login_pwd_et", "oldpass3");
        click("login_login_btn");
        // The old password is refused after the reset.
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type("login_pwd_et", "newpass3");
        click("login_login_btn");
        // A successful login closes the dialog, and the host's show_et then gets the game URL.
        idleUntil(() -> !dialog.isShowing());
        EditText gameUrl = activity.findViewById(R.id.show_et);
        idleUntil(() -> gameUrl.getText().length() > 0);
        assertEquals(server.baseUrl() + "/game.html", gameUrl.getText().toString());
    }

    @Test
    public void theServiceIconOpensTheServicePageAndBackReturnsToLogin() {
        click("find_pwd_gm_iv");
        // peek leaves the intent in place, so the following get still returns it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.baseUrl() + "/service.html", intent.getDataString());

        click("find_pwd_back_iv");
        // Back removes the find-password page and shows the login page with the saved alice.
        assertNull(view("find_pwd_phone_et"));
        assertEquals("alice", ((Min77EditText) view("login_username_et")).getInputText());
    }

    private void bind(String username, String phone) {
        // For "reset03" the password is "oldpass3", which the reset test later expects to be
        // refused.
        Account a = server.createAccount(username, "oldpass" + username.charAt(username.length() - 1));
        // The phone is written straight into the server's account info, without going through any
        // binding flow.
        a.info.put("phone", phone);
    }

    private void sendCode(String phone) {
        type("find_pwd_phone_et", phone);
        click("find_pwd_require_code_btn");
        // Waits until the button is disabled, i.e. until the send succeeded and the countdown
        // began.
        idleUntil(() -> !view("find_pwd_require_code_btn").isEnabled());
    }

    private View view(String name) {
        return dialog.findViewById(ResourceUtil.getIdIdentifier(ctx, name));
    }

    /**
     * The inputs are Min77EditText widgets, so text goes through setInputText rather than setText.
     */
    private void type(String name, String text) {
        ((Min77EditText) view(name)).setInputText(text);
    }

    private void click(String name) {
        view(name).performClick();
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }
}
