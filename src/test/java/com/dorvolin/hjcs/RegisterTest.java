/*
 * Drives registration from the login chooser: the account entry opens the register page, and
 * register fills the name and password and presses register. The helpers click, find, playing and
 * shown come statically from SignInTest. One test checks that a new account ends signed in, with
 * its password stored both on the server and on the device. The other walks the refusals in turn:
 * short name, short password, unticked terms, then a name already taken.
 */
package com.dorvolin.hjcs;

import android.widget.EditText;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.widget.Min77EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.dorvolin.hjcs.SignInTest.click;
import static com.dorvolin.hjcs.SignInTest.find;
import static com.dorvolin.hjcs.SignInTest.playing;
import static com.dorvolin.hjcs.SignInTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Register (AccountRegisterLayout): the name and password rules, the terms box, then signed in. */
public class RegisterTest extends StandInTest {

    @Test
    public void registerThenSignIn() {
        // A fresh activity per test, so the chooser is on screen before the first click.
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        click("min77_choose_login_account_tv");
        register("newbie01", "secret4", act);
        assertEquals(server.baseUrl() + "/game.html", playing(act).getText().toString());
        assertEquals("secret4", server.account("newbie01").password);
        assertEquals("secret4", LoginInfoUtil.getLoginInfo(act).get("newbie01"));
    }

    @Test
    public void rulesTermsAndTakenNameAreRefused() {
        server.createAccount("taken01", "secret5");
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        click("min77_choose_login_account_tv");
        // "ab" has two characters, under the six the name rule needs, and the toast is read
        // without idling.
        register("ab", "secret5", act);
        assertEquals("账号须为6-15位字母或数字", ShadowToast.getTextOfLatestToast());
        // "12345" is five characters, one short of the password minimum of six.
        register("newbie02", "12345", act);
        assertEquals("密码须为6-16位", ShadowToast.getTextOfLatestToast());
        // Clicking the ticked icon unticks the terms, so otherwise valid input is refused; the
        // unticked icon ticks them again.
        click("account_register_term_checked_iv");
        register("newbie02", "secret5", act);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        click("account_register_term_unchecked_iv");
        // Valid input with a taken name reaches the server, which refuses it after a reply.
        EditText showEt = register("taken01", "other55", act);
        idleUntil(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown("account_register_register_btn"));
        // The page stays on register, show_et stays empty and the existing account keeps its
        // password.
        assertEquals(0, showEt.length());
        assertEquals("secret5", server.account("taken01").password);
    }

    /**
     * Returns the host activity's show_et, which lives outside the dialog, so callers can check
     * the game URL or that it is still empty.
     */
    static EditText register(String username, String password, MainActivity act) {
        ((Min77EditText) find("account_register_account_et")).setInputText(username);
        ((Min77EditText) find("account_register_pwd_et")).setInputText(password);
        click("account_register_register_btn");
        return act.findViewById(R.id.show_et);
    }
}
