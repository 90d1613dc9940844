package com.dorvolin.flby.app.accountSaft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.app.home_page.MainActivity;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.standin.PlatformServer.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account tab's screens inside the real user center, against the stand-in. */
public class AccountSaftTest extends StandInTest {

    /**
     * The server's record for this test's account; its info map and password show what the server
     * now holds.
     */
    private Account account;
    private Activity activity;

    /** Signs a new account in and opens the user center (startFragmentNo, or the account tab's button when null). */
    private void open(String username, String phone, String startFragmentNo) {
        account = server.createAccount(username, "pwd123");
        // The phone is written straight into the server record, so a test can start already bound.
        if (phone != null) {
            account.info.put("phone", phone);
        }
        SDKConstants.setToken(server.signIn(account));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A null extra opens the default screen, and the account tab is then tapped.
        intent.putExtra("startFragmentNo", startFragmentNo);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (startFragmentNo == null) {
            activity.findViewById(id("account_layout_view")).performClick();
            // The first idle runs the tab switch; the second waits until the account fetch has
            // filled in the username.
            idleUntil(() -> true);
            idleUntil(() -> username.contentEquals(text("user_id_tv")));
        }
    }

    private int id(String name) {
        return ResourceUtil.getIdIdentifier(activity, name);
    }

    /** The screen on top in account_layout_ll (each account screen is added over the one before). */
    private View top() {
        ViewGroup screens = activity.findViewById(id("account_layout_ll"));
        // The last child is the newest screen, because screens are added in order and older ones
        // stay underneath.
        return screens.getChildAt(screens.getChildCount() - 1);
    }

    private View view(String name) {
        return top().findViewById(id(name));
    }

    private CharSequence text(String name) {
        return ((TextView) view(name)).getText();
    }

    private void click(String name) {
        // Asserting visibility first stops a test from clicking a view hidden by the current
        // state, such as the bound layout.
        assertTrue(name + " shown", view(name).isShown());
        view(name).performClick();
        // Idling after every click lets posted work and quick replies run before the next
        // assertion.
        idleUntil(() -> true);
    }

    private void type(String name, String value) {
        ((TextView) view(name)).setText(value);
    }

    private static void toast(String expected) {
        // Waits for the latest toast to match, so an earlier toast with other text does not count.
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bindPhoneRefusesAWrongCodeThenBinds() {
        open("bind", null, null);
        click("account_safe_ll");
        idleUntil(() -> view("unbound").isShown());
        type("phoneNumber", "13800000001");
        click("getCode");
        toast("发送成功");
        // Picks a code that must be wrong: 000000, or 111111 if the real code happens to be
        // 000000.
        type("CodeNumber", "000000".equals(server.lastSmsCode("13800000001")) ? "111111" : "000000");
        click("commit_tv");
        toast("验证码错误");
        // A refused code leaves the phone on the server empty.
        assertEquals("", account.get("phone"));

        type("CodeNumber", server.lastSmsCode("13800000001"));
        click("commit_tv");
        toast("绑定成功");
        idleUntil(() -> view("bound").isShown());
        // The bound number is masked down to its first three and last three digits.
        assertEquals("当前绑定号码：138*****001", text("bound_number_tv").toString());
        click("back_llt");
        idleUntil(() -> "13800000001".contentEquals(text("phone")));
    }

    @Test
    public void changeBoundPhoneFromTheFloatMenuExtra() {
        open("change", "13800000002", "changeBoundPhone");
        idleUntil(() -> "你的账号为：change".contentEquals(text("account_tv")));
        type("new_phone_number_et", "13900000002");
        click("commit_tv");
        toast("发送成功");
        // The old phone's code goes into the same field; after it is accepted a code is sent to
        // the new phone, which the next line waits for.
        type("new_phone_number_et", server.lastSmsCode("13800000002"));
        click("commit_tv");
        idleUntil(() -> server.lastSmsCode("13900000002") != null);
        type("new_phone_number_et", server.lastSmsCode("13900000002"));
        click("commit_tv");
        toast("改绑成功");
        assertEquals("13900000002", account.get("phone"));
        idleUntil(() -> "当前绑定号码：139*****002".contentEquals(text("bound_number_tv")));
    }

    @Test
    public void getCodeAgainDuringTheCountdownRestartsItOnce() {
        open("again", "13800000003", "changeBoundPhone");
        idleUntil(() -> "你的账号为：again".contentEquals(text("account_tv")));
        type("new_phone_number_et", "13900000003");
        click("commit_tv");
        toast("发送成功");
        // Five seconds into the 60-second countdown the button shows 55.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("获取验证码(55)", text("getCode").toString());
        click("getCode");
        // A second tap restarts the count at 60; after 70 more seconds the plain label is back, so
        // only one countdown was left running.
        idleUntil(() -> "获取验证码(60)".contentEquals(text("getCode")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals("获取验证码", text("getCode").toString());
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndTheSavedLoginFollows() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A saved login for this user lets the test check that the stored password follows the
        // change.
        LoginInfoUtil.saveLoginUsername(ctx, "pwd");
        LoginInfoUtil.saveLoginInfo(ctx, "pwd", "pwd123");
        open("pwd", null, null);
        click("account_safe_ll");
        click("change_password_ll");
        type("old_pas_et", "wrong1");
        type("new_pas_et", "newpwd");
        type("second_new_pas_et", "newpwd");
        click("commit_tv");
        toast("原密码错误");
        // A wrong old password leaves the server's password unchanged.
        assertEquals("pwd123", account.password);

        type("old_pas_et", "pwd123");
        click("commit_tv");
        toast("修改成功");
        assertEquals("newpwd", account.password);
        assertEquals("newpwd", LoginInfoUtil.getLoginInfo(ctx).get("pwd"));
    }

    @Test
    public void payLogListsPaidOrdersAPageAtATime() {
        open("paylog", null, null);
        // Twelve paid orders, plus one unpaid order below that must not be listed.
        for (int i = 1; i <= 12; i++) {
            Map<String, String> order = new HashMap<>();
            order.put("user_id", account.userId);
            order.put("money", String.valueOf(i));
            order.put("server", "S" + i);
            order.put("app_name", "hjcs");
            String sn = server.addOrder(order);
            server.markPaid(sn);
        }
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("user_id", account.userId);
        unpaid.put("money", "99");
        server.addOrder(unpaid);
        click("account_safe_ll");
        click("pay_record_ll");
        ListView list = (ListView) view("listView");
        // The count includes a header and a footer, so 12 means the first ten rows; row 1 is the
        // newest order, number 12.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);  // 10 rows, header, footer
        assertTrue(row(list, 1).endsWith("hjcs游戏S12服充值了12元。"));

        ((View) view("xlistview_footer_content").getParent()).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 14);
        assertTrue(row(list, 12).endsWith("hjcs游戏S1服充值了1元。"));
    }

    private static String row(ListView list, int position) {
        // The row is built from the adapter rather than read off the screen, since rows out of
        // view may not exist as views.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(ResourceUtil.getIdIdentifier(list.getContext(), "title"))).getText().toString();
    }

    @Test
    public void realNameCertification() {
        open("cert", null, null);
        click("account_safe_ll");
        click("real_name_ll");
        type("name_et", "张三");
        type("id_number_et", "11010519491231002X");
        click("commit_tv");
        toast("认证成功");
        // After success the fields show masked values and the submit button is hidden.
        assertEquals("张**", text("name_et").toString());
        assertEquals("1101*****02X", text("id_number_et").toString());
        assertFalse(view("commit_tv").isShown());
        assertEquals("11010519491231002X", account.get("idcard"));
    }

    @Test
    public void bindQQThroughTheBoundDialog() {
        open("qq", null, null);
        click("account_safe_ll");
        click("qq_ll");
        // Number binding uses a dialog instead of a stacked screen, so its views are found on the
        // dialog itself.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(id("msg_tv"))).setText("123456789");
        dialog.findViewById(id("save_tv")).performClick();
        toast("绑定成功");
        assertFalse(dialog.isShowing());
        // Only the first three digits of the bound number are shown.
        idleUntil(() -> "123******".contentEquals(text("qq_number")));
        assertEquals("123456789", account.get("qq"));
    }

    @Test
    public void customerServiceQQCheck() {
        open("kefu", null, null);
        click("service_qq_ll");
        type("qq_number_et", "800012345");
        click("commit_tv");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("客服QQ校验成功！！", ((TextView) dialog.findViewById(id("verify_result"))).getText().toString());
    }

    @Test
    public void changeHeadPictureShowsTheNewOneFromTheBucket() {
        // as the sign-in dialog keeps getSystemInfo's bucket_url
        RuntimeEnvironment.getApplication().getSharedPreferences("SysInfo", Context.MODE_PRIVATE).edit()
                .putString("bucket_url", server.baseUrl() + "/bucket/").commit();
        open("head", null, null);
        click("user_info_ll");
        click("change_head_ll");
        click("icon3");
        assertTrue(view("icon3_choosen").isShown());
        click("commit_tv");
        toast("修改成功");
        // The server stores a path relative to the bucket, and the screen loads that path from the
        // saved bucket URL.
        assertEquals("default_head_img/icon3.jpg", account.get("headimg"));
        ImageView head = (ImageView) view("head_tv");
        idleUntil(() -> server.requests().contains("/bucket/default_head_img/icon3.jpg") && head.getDrawable() != null);
    }

    @Test
    public void changeHeadCommitsThePreMarkedIconWhenNoneIsTapped() {
        open("premark", null, null);
        // Set after sign-in but before the profile opens, so the profile fetch saves this head
        // into AccountInfo.
        account.info.put("headimg", "default_head_img/icon5.jpg");
        click("user_info_ll");
        // The change-head screen marks the icon saved in AccountInfo, so the test waits for that
        // save before opening it.
        idleUntil(() -> activity.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE).contains("headimg"));
        click("change_head_ll");
        assertTrue(view("icon5_choosen").isShown());
        click("commit_tv");
        toast("修改成功");
        assertEquals("default_head_img/icon5.jpg", account.get("headimg"));
    }
}
