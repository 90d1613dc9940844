/*
 * Calls the main WebView's `Android` object through reflection, the way page script would, and
 * checks what reaches the server and the cashier. signIn logs in with the saved login before each
 * test. Every call carries a sign built by sign(), an MD5 of values joined in a fixed field order
 * plus the key of app "1001"; that order differs from the argument order of the call. A call whose
 * sign does not match is answered by loading javascript:checkSignError('签名错误') into the WebView.
 */
package com.dorvolin.hjcs;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.app.network.util.MessageDigestHelper;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.standin.PlatformServer.Account;
import com.dorvolin.standin.RoleApi;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The game page's `Android` object (hjcs.MainActivity's WebAppInterface) against the platform stand-in. */
public class H5BridgeTest extends StandInTest {
    private Application app;
    private Account account;
    private WebView webView;

    /** Signs in on the login page; the game page gets its `Android` object. */
    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        account = server.createAccount("h5gamer", "pwd123");
        LoginInfoUtil.saveLoginInfo(app, account.username, account.password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finds the login button by name in the app package and presses it with the credentials
        // saved just above.
        ShadowDialog.getLatestDialog().findViewById(app.getResources()
                .getIdentifier("login_login_btn", "id", app.getPackageName())).performClick();
        webView = activity.findViewById(R.id.webView);
        // The interface only appears after sign-in has gone through, so every test starts from
        // here.
        idleUntil(() -> shadowOf(webView).getJavascriptInterface("Android") != null);
    }

    /** What the page's script does: Android.name(args...) */
    private void js(String name, String... args) throws Exception {
        Object android = shadowOf(webView).getJavascriptInterface("Android");
        // Invokes each public method with that name, overloads included; if no method matches,
        // nothing happens and the test's later wait fails.
        for (Method m : android.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                // The cast spreads the strings as separate arguments instead of passing the array
                // as one.
                m.invoke(android, (Object[]) args);
            }
        }
    }

    /** The game server's sign: md5 of the values in field-name order, then the app's key (RoleApi's rule). */
    private static String sign(String... values) {
        // For example, sign("r1", t, uid) is the MD5 hex of "r1" + t + uid + the key.
        return MessageDigestHelper.MD5_DIGEST_HEX(String.join("", values) + RoleApi.APP_KEYS.get("1001"));
    }

    @Test
    public void h5PayWithAValidSignOpensTheCashierWithDecodedNames() throws Exception {
        // The names are URL-encoded as a page would send them; the cashier must receive them
        // decoded.
        String uid = account.userId, role = URLEncoder.encode("愤怒的小鸡", "UTF-8");
        String name = URLEncoder.encode("10 金币", "UTF-8"), desc = URLEncoder.encode("充值获得10 金币", "UTF-8");
        js("h5Pay", uid, "1232", role, "CP001", "6.00", "CNY", "7", name, desc, "s1", "1700000000",
                sign("CP001", "1232", role, desc, "7", name, "6.00", "CNY", "s1", "1700000000", uid));
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent cashier = shadowOf(app).getNextStartedActivity();
        // The cashier is identified by class name string, and its fields are read from the
        // payment_info bundle.
        assertEquals("com.dorvolin.flby.pay.SYSSWLPayActivity", cashier.getComponent().getClassName());
        Bundle info = cashier.getBundleExtra("payment_info");
        assertEquals("愤怒的小鸡", info.getString("game_role_name"));
        assertEquals("10 金币", info.getString("goods_name"));
        assertEquals("充值获得10 金币", info.getString("goods_desc"));
        assertEquals("CP001", info.getString("cp_trade_sn"));
        assertEquals("6.00", info.getString("money"));
    }

    @Test
    public void h5PayWithAWrongSignCallsCheckSignError() throws Exception {
        // signed for 0.01, sent as 6.00
        js("h5Pay", account.userId, "1232", "r", "CP002", "6.00", "CNY", "7", "g", "d", "s1", "1700000000",
                sign("CP002", "1232", "r", "d", "7", "g", "0.01", "CNY", "s1", "1700000000", account.userId));
        // Waits for this exact URL, so any other page load does not satisfy the wait.
        idleUntil(() -> "javascript:checkSignError('签名错误')".equals(shadowOf(webView).getLastLoadedUrl()));
        // A rejected sign starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void roleReportsReachTheStandInAndARefusedOneCallsCheckSignError() throws Exception {
        String uid = account.userId, t = "1700000100";
        js("createRole", uid, "r1", t, sign("r1", t, uid));
        js("roleOnline", uid, "r1", t, sign("r1", t, uid));
        // For roleLevel, the level comes first in the sign, before the role id.
        js("roleLevel", uid, "r1", "12", t, sign("12", "r1", t, uid));
        // The reports reach the server asynchronously, so this waits until the role exists and has
        // a level.
        idleUntil(() -> RoleApi.role(server, uid, "r1") != null && RoleApi.role(server, uid, "r1").containsKey("level"));

        Map<String, String> role = RoleApi.role(server, uid, "r1");
        assertEquals("1", role.get("created"));
        assertEquals("1", role.get("online"));
        assertEquals("12", role.get("level"));
        assertEquals("1001", role.get("app_id"));
        assertEquals("android", role.get("platform"));
        // The last loaded URL still being the game page shows that no error script was loaded.
        assertEquals(server.baseUrl() + "/game.html", shadowOf(webView).getLastLoadedUrl()); // no checkSignError

        js("roleLevel", uid, "r1", "99", t, sign("12", "r1", t, uid)); // the sign of level 12
        idleUntil(() -> "javascript:checkSignError('签名错误')".equals(shadowOf(webView).getLastLoadedUrl()));
        // The refused report leaves the stored level at 12.
        assertEquals("12", RoleApi.role(server, uid, "r1").get("level"));
    }
}
