/*
 * Exercises the floating ball and its menu, which the SDK adds as windows on the game's window
 * manager after sign-in. signIn writes what sign-in leaves on the device (token, saved login, app
 * URL) and then calls initFloatView. The helpers search every float window through
 * ShadowWindowManagerImpl, move the ball with synthetic touch events and read the intents started
 * from the game activity. Tests cover the notice icon's read state, the user-center and app links,
 * the account panel's password change and phone binding, and logout.
 */
package com.dorvolin.flby.view.floatview;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.SYSSWLSDK;
import com.dorvolin.flby.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.flby.app.home_page.MainActivity;
import com.dorvolin.flby.callback.LogoutCallback;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.standin.PlatformServer.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloatMenuTest extends StandInTest {
    /**
     * A plain activity that only hosts the float windows; every lookup goes through its window
     * manager.
     */
    private Activity game;

    /** The game after sign-in (what the sign-in keeps on the phone) with the floating ball shown. */
    private void signIn(String name, String password) {
        Account a = server.createAccount(name, password);
        // The token comes from a real session on the server and is set before the float view
        // exists.
        SDKConstants.setToken(server.signIn(a));
        game = Robolectric.buildActivity(Activity.class).setup().get();
        LoginInfoUtil.saveLoginInfo(game, name, password);
        LoginInfoUtil.saveLoginUsername(game, name);
        // commit() writes synchronously, so appUrl is saved before initFloatView runs; the menu's
        // app button later opens exactly this URL.
        game.getSharedPreferences("SysInfo", 0).edit().putString("appUrl", server.baseUrl() + "/app.html").commit();
        SYSSWLSDK.getInstance().initFloatView(game);
    }

    /** The view of that id name in the topmost float window holding it, or null. */
    private View find(String name) {
        List<View> views = ((ShadowWindowManagerImpl) shadowOf(game.getWindowManager())).getViews();
        // Walks windows from the most recently added backwards, so when several windows contain
        // the id, the newest one wins.
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i).findViewById(ResourceUtil.getIdIdentifier(game, name));
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private WindowManager.LayoutParams ballPlace() {
        // The ball's place is the layout params of its window's root view, so x and y are window
        // coordinates.
        return (WindowManager.LayoutParams) find("float_ib").getRootView().getLayoutParams();
    }

    private void click(String name) {
        // performClick returns false when the view has no click listener; the message names the id
        // so a failure says which view.
        assertTrue(name, find(name).performClick());
    }

    private void touch(int action, float x, float y) {
        // Times and meta state are 0; x and y are the touch point inside the ball view.
        find("float_ib").dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(float fromX, float toX, float y) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        // One move at the midpoint and one at the target, so the ball sees a move in progress
        // before the release.
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(MotionEvent.ACTION_MOVE, toX, y);
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    private void openMenu(String noticeIcon) {
        // Down and up at the same point with no move is a tap, which opens the menu. The wait ends
        // when the notice icon shows the expected drawable, i.e. once the menu has its notice
        // state.
        touch(MotionEvent.ACTION_DOWN, 30, 300);
        touch(MotionEvent.ACTION_UP, 30, 300);
        idleUntil(() -> noticeIcon(noticeIcon));
    }

    private boolean noticeIcon(String drawable) {
        View tb = find("second_float_top_tb");
        // Compares the resource id the top icon's background was created from against the named
        // drawable.
        return shadowOf(tb.getBackground()).getCreatedFromResId() == ResourceUtil.getDrawableIdentifer(game, drawable);
    }

    private String startedUserCenterTab() {
        // getNextStartedActivity consumes the intent, so consecutive calls check consecutive
        // starts; startFragmentNo picks the user-center tab.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("startFragmentNo");
    }

    private void waitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ballOpensMenuWithUnreadNoticesGoesBackAndIsDraggedToTheEdge() {
        signIn("ball", "pw1");
        assertEquals(300, ballPlace().y); // nothing kept yet: the first place
        assertNull(find("second_float_account"));
        openMenu("top_tb_new");
        // With unread notices the menu shows top_tb_new, and there is no left red point.
        assertNull(find("float_red_point_left"));

        // This button closes the menu, so the account entry disappears.
        click("second_float_b_an");
        assertNull(find("second_float_account"));
        drag(100, 200, 400); // the first drag wakes the ball
        drag(200, 300, 400);
        int width = game.getResources().getDisplayMetrics().widthPixels;
        // After the second drag to the right, the ball settles at the right edge: x equals the
        // screen width in pixels.
        assertEquals(width, ballPlace().x);

        // A second initFloatView places the ball at the remembered x instead of the first place.
        SYSSWLSDK.getInstance().initFloatView(game);
        assertEquals(width, ballPlace().x);
    }

    @Test
    public void menuButtonsOpenUserCenterNoticePageAndPlatformApp() throws Exception {
        signIn("menu", "pw2");
        openMenu("top_tb_new");
        click("second_float_customer_service");
        // Customer service opens user-center tab "3", and the gift button opens tab "2".
        assertEquals("3", startedUserCenterTab());
        click("second_float_gift");
        assertEquals("2", startedUserCenterTab());
        click("second_float_ling_iv");
        // The app button opens the saved appUrl with ACTION_VIEW.
        Intent app = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(server.baseUrl() + "/app.html", app.getDataString());

        click("second_float_top_tb");
        Intent notice = shadowOf(game).getNextStartedActivity();
        assertEquals(GameNoticeWebviewActivity.class.getName(), notice.getComponent().getClassName());
        // Builds the notice page from the very intent the menu started.
        ActivityController<GameNoticeWebviewActivity> page = Robolectric.buildActivity(GameNoticeWebviewActivity.class, notice).setup();
        WebView wv = page.get().findViewById(ResourceUtil.getIdIdentifier(game, "game_notice_wv"));
        // the browser's part: fetch what the web view loaded
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(wv).getLastLoadedUrl()).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("开服公告"));
        }
        // After the notice page is torn down, the icon switches to top_tb, the read state.
        page.pause().stop().destroy();
        idleUntil(() -> noticeIcon("top_tb"));
    }

    private void openPasswordPage(String name, String password) {
        signIn(name, password);
        openMenu("top_tb_new");
        click("second_float_account");
        // The account panel shows the signed-in name before the password page is opened.
        assertEquals(name, ((TextView) find("text_account_name")).getText().toString());
        click("LinearLayout_modification_password");
        assertEquals(View.VISIBLE, find("page_modification_password").getVisibility());
    }

    /**
     * Types the same new password into both new fields, so only a wrong old password can make the
     * change fail.
     */
    private void changePassword(String old, String password) {
        ((EditText) find("text_old_password")).setText(old);
        ((EditText) find("text_new_password")).setText(password);
        ((EditText) find("text_again_new_password")).setText(password);
        click("change_tv");
    }

    @Test
    public void accountPanelChangesPasswordAndBindsPhone() {
        openPasswordPage("acct", "old123");
        changePassword("old123", "new456");
        waitToast("修改成功");
        // The new password is stored both on the server and in the device's saved logins, and the
        // panel returns to account_manage.
        assertEquals("new456", server.account("acct").password);
        assertEquals("new456", LoginInfoUtil.getLoginInfo(game).get("acct"));
        assertEquals(View.VISIBLE, find("account_manage").getVisibility());

        click("LinearLayout_bound_phone");
        ((EditText) find("text_phone_et")).setText("13800001111");
        click("get_code_ll");
        waitToast("发送成功");
        ((EditText) find("text_code_et")).setText(server.lastSmsCode("13800001111"));
        click("bound_commit_ll");
        waitToast("绑定成功");
        assertEquals("13800001111", server.account("acct").get("phone"));
        // Once bound, the label reads 改绑手机, and the same entry then opens user-center tab
        // "changeBoundPhone".
        assertEquals("改绑手机", ((TextView) find("bound_phone_tv")).getText().toString());
        click("LinearLayout_bound_phone");
        assertEquals("changeBoundPhone", startedUserCenterTab());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        openPasswordPage("wrong", "right1");
        changePassword("nope", "new456");
        waitToast("原密码错误");
        // A refused change leaves the server password unchanged and the password page still open.
        assertEquals("right1", server.account("wrong").password);
        assertEquals(View.VISIBLE, find("page_modification_password").getVisibility());
    }

    @Test
    public void exitEndsInTheGamesLogoutCallback() {
        boolean[] loggedOut = {false};
        // The logout callback is registered before sign-in. The exit button ends in its onSuccess,
        // and the ball's window is removed.
        SYSSWLSDK.getInstance().logout(new LogoutCallback() {
            public void onSuccess() { loggedOut[0] = true; }
            public void onError(com.dorvolin.flby.entity.Error error) {}
        });
        signIn("bye", "pw3");
        openMenu("top_tb_new");
        click("second_float_account");
        click("LinearLayout_exit");
        assertTrue(loggedOut[0]);
        assertNull(find("float_ib"));
    }
}
