/*
 * Drives the payment cashier end to end under Robolectric against the test platform server. Each
 * test opens the cashier through launchForPay and waits until the pay types have loaded. It then
 * clicks a pay type and checks the dialogs, the order the server recorded and what the game's
 * PayCallback heard. The callback appends one entry per event to heard, so a test compares the
 * whole sequence, and an empty list means the game was told nothing yet. open must run first,
 * because view, inDialog and order read the activity and account it sets.
 */
package com.dorvolin.flby.pay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.app.dialog.isPayDialog;
import com.dorvolin.flby.app.dialog.isPaySuccessDialog;
import com.dorvolin.flby.callback.PayCallback;
import com.dorvolin.flby.entity.Error;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.widget.LoadingView;
import com.dorvolin.standin.PlatformServer;
import com.dorvolin.standin.PlatformServer.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SYSSWLPayActivityTest extends StandInTest {
    /**
     * Events in arrival order, e.g. ["cancel"] or ["error -1002"], where the number is the Error's
     * code.
     */
    private final List<String> heard = new ArrayList<>();
    private final PayCallback callback = new PayCallback() {
        public void onSuccess() { heard.add("success"); }
        public void onError(Error err) { heard.add("error " + err.getCode()); }
        public void onCancel() { heard.add("cancel"); }
    };
    private Account account;
    private Activity activity;
    /**
     * Size of the server's request log when open began, so a test can slice out only the requests
     * made from that point on.
     */
    private int requestsBefore;

    /** The game's SDK.pay: launchForPay's intent starts the real cashier, which loads the pay types. */
    private void open(String money) {
        Application app = RuntimeEnvironment.getApplication();
        requestsBefore = server.requests().size();
        // The nanoTime suffix makes every call ask for a different user name, so accounts from
        // earlier tests on the same server are never reused.
        account = server.createAccount("payer" + System.nanoTime(), "pwd123");
        SYSSWLPayActivity.launchForPay(app, account.userId, "r1", "勇者", "cp-001", money, "CNY", "g60",
                "60钻石", "首充礼包", "s1", callback);
        // launchForPay only starts an intent, so the next started intent is pulled from the
        // application and setup() runs the activity's create, start and resume with those extras.
        activity = Robolectric.buildActivity(SYSSWLPayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The pay types arrive asynchronously, and the second pay-type row turning visible is
        // taken as the sign they are in place, so every test can click a row right after open.
        idleUntil(() -> view("pay_type_ll_two").getVisibility() == View.VISIBLE);
    }

    private View view(String id) {
        // Ids are resolved by name at run time through ResourceUtil rather than through R
        // constants.
        return activity.findViewById(ResourceUtil.getIdIdentifier(activity, id));
    }

    private View inDialog(String id) {
        // Reads the latest dialog at each call, so after a pay result it resolves ids inside
        // whichever dialog replaced the earlier one.
        Dialog d = ShadowDialog.getLatestDialog();
        return d.findViewById(ResourceUtil.getIdIdentifier(activity, id));
    }

    private static boolean showing(Class<?> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Requires both the class and isShowing, so a dismissed dialog of the right type still
        // counts as not showing.
        return type.isInstance(d) && d.isShowing();
    }

    /** The n-th order of the account as the stand-in keeps it, waited for without running the main looper. */
    private Map<String, String> order(int n) throws InterruptedException {
        // Polls at most 1000 times at 10 ms, about ten seconds in all, until the account has at
        // least n orders. If that never happens, get(n - 1) throws and fails the test; order(2),
        // for example, waits for two orders and returns index 1.
        for (int i = 0; i < 1000 && server.ordersOf(account.userId).size() < n; i++) {
            Thread.sleep(10);
        }
        return server.ordersOf(account.userId).get(n - 1);
    }

    @Test
    public void opensWithGoodsAndPayTypesAndBackArrowCancels() {
        open("6");

        // The first dialog ever shown is the loading view, and by the time the rows are visible it
        // has been dismissed.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof LoadingView);
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        // The money argument "6" is displayed with the yuan sign in front.
        assertEquals("￥6", ((TextView) view("money_tv")).getText().toString());
        assertEquals("60钻石", ((TextView) view("goods_name_tv")).getText().toString());
        assertEquals("首充礼包", ((TextView) view("goods_desc_tv")).getText().toString());
        assertEquals("微信支付", ((TextView) view("pay_type_tv_one")).getText().toString());
        assertEquals("支付宝", ((TextView) view("pay_type_tv_two")).getText().toString());
        // Icons are compared by the resource id their background drawable was created from, not by
        // pixels.
        assertEquals(ResourceUtil.getDrawableIdentifer(activity, "wechatpay"),
                shadowOf(((ImageView) view("pay_type_iv_one")).getBackground()).getCreatedFromResId());
        assertEquals(ResourceUtil.getDrawableIdentifer(activity, "alipay"),
                shadowOf(((ImageView) view("pay_type_iv_two")).getBackground()).getCreatedFromResId());

        // The back arrow reports exactly one cancel and finishes the activity.
        view("back_llt").performClick();
        assertEquals(Collections.singletonList("cancel"), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayLeftUnpaidEndsInIsPayDialog() throws Exception {
        open("6");
        view("pay_type_ll_two").performClick();
        // Right after the click the success dialog is the latest one, and the test then waits
        // until isPayDialog has replaced it.
        assertTrue(showing(isPaySuccessDialog.class));
        idleUntil(() -> showing(isPayDialog.class));

        Map<String, String> order = order(1);
        assertEquals("alipay", order.get("pay_type"));
        assertEquals("60钻石", order.get("goods_name"));
        assertEquals("cp-001", order.get("cp_trade_sn"));
        // The server keeps the new order as unpaid ("0"), with the goods name and CP trade number
        // the game passed in.
        assertEquals("0", order.get("paid"));
        // This unpaid path must not have sent an index/query request since open.
        assertFalse(server.requests().subList(requestsBefore, server.requests().size()).contains("index/query"));
        // Nothing reaches the game while the dialog is open; only closing it reports the cancel.
        assertTrue(heard.isEmpty());

        inDialog("shut_down_tv").performClick();
        assertEquals(Collections.singletonList("cancel"), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAnOrderTheServerHasPaidShowsPaySuccess() throws Exception {
        open("6");
        // Alipay says 9000 but the server has no payment: unpaid
        PayTask.answerNext(Collections.singletonMap("resultStatus", "9000"));
        view("pay_type_ll_two").performClick();
        idleUntil(() -> showing(isPayDialog.class));
        // A 9000 answer alone does not open the success panel, because the server has no payment
        // for the order.
        assertEquals(View.GONE, view("pay_success_ll").getVisibility());
        assertTrue(heard.isEmpty());

        // continue paying: this time the payment reached the server
        inDialog("pay_tv").performClick();
        PayTask.answerNext(Collections.singletonMap("resultStatus", "9000"));
        view("pay_type_ll_two").performClick();
        // order(2) waits for that second order to exist, then the server marks it paid by its
        // order_sn.
        server.markPaid(order(2).get("order_sn"));
        idleUntil(() -> view("pay_success_ll").getVisibility() == View.VISIBLE);
        // The success panel is visible, but the game is only told once the player leaves.
        assertTrue(heard.isEmpty());

        // Leaving through back_game_tv reports success once and finishes the activity.
        view("back_game_tv").performClick();
        assertEquals(Collections.singletonList("success"), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swiftPassCancelledEndsInIsPayDialog() throws Exception {
        open("6");
        // The first row is the one labelled 微信支付, and its order is stored with pay_type "wftpay".
        view("pay_type_ll_one").performClick();
        idleUntil(() -> showing(isPayDialog.class));

        assertEquals("wftpay", order(1).get("pay_type"));
        // On this path the game hears one error with code -1002 before isPayDialog shows.
        assertEquals(Collections.singletonList("error -1002"), heard);
    }

    @Test
    public void refusedOrderIsToldAndNothingIsKept() {
        // Money "0" is refused: the test expects a toast and no isPayDialog.
        open("0");
        view("pay_type_ll_two").performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);

        // The toast says the order amount is incorrect; the latest dialog is closed, and the
        // server holds no order and the game heard nothing.
        assertEquals("订单金额不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.ordersOf(account.userId).isEmpty());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void unreadablePayTypesStillCloseTheLoadingView() {
        // server.on returns the handler it replaces. The new reply holds only a name field, which
        // the cashier cannot turn into pay-type rows.
        PlatformServer.Action payTypes = server.on("index/payment",
                p -> PlatformServer.ok(PlatformServer.json("name", "微信支付")));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Passes user id "1" and an empty goods description directly, without creating an
            // account.
            SYSSWLPayActivity.launchForPay(app, "1", "r1", "勇者", "cp-001", "6", "CNY", "g60", "60钻石", "", "s1", callback);
            activity = Robolectric.buildActivity(SYSSWLPayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            // Waits on the loading view closing instead of on a pay row, since no row becomes
            // visible here.
            idleUntil(() -> !ShadowDialog.getShownDialogs().get(0).isShowing());
            assertEquals(View.GONE, view("pay_type_ll_one").getVisibility());
        } finally {
            // Restores the earlier handler in finally, so later tests get the normal pay types
            // even if an assertion above failed.
            server.on("index/payment", payTypes);
        }
    }
}
