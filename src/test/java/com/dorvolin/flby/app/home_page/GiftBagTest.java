/*
 * Exercises the user center's gift-bag tab, startFragmentNo "2", with Robolectric. open() signs in
 * a new account, starts MainActivity and waits until the list has rows and the header has a title.
 * Adapter positions are offset by FIRST_ROW, and rows() also drops the trailing footer, so tests
 * index rows from zero. The tests cover paging and pull-to-refresh, claiming a code that appears
 * in the code box and copies to the clipboard, a gift with no codes left, and opening a gift's
 * detail.
 */
package com.dorvolin.flby.app.home_page;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user center's gift-bag tab against the platform stand-in. */
public class GiftBagTest extends StandInTest {
    /** list positions: pull header, stick header, stick action, then the rows */
    private static final int FIRST_ROW = 3;

    private Activity open(String username) {
        // Every call creates and signs in a fresh account, so two calls in one test give two users
        // with separate claims.
        SDKConstants.setToken(server.signIn(server.createAccount(username, "pwd123")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("startFragmentNo", "2");
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Waits for both the list rows and the header title before the tests read them.
        idleUntil(() -> rows(activity) > 0 && !text(activity, "header_title").isEmpty());
        return activity;
    }

    private static View view(Activity a, String id) {
        return a.findViewById(ResourceUtil.getIdIdentifier(a, id));
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static ListView list(Activity a) {
        return (ListView) view(a, "lv");
    }

    private static int rows(Activity a) {
        ListAdapter adapter = list(a).getAdapter();
        // Removes the three leading items and the footer: 15 adapter items give 11 rows. A null
        // adapter counts as 0, so polling before the list loads does not throw.
        return adapter == null ? 0 : adapter.getCount() - FIRST_ROW - 1;
    }

    /** The row at list position FIRST_ROW + i as the list's adapter makes it. */
    private static View row(Activity a, int i) {
        // Builds a fresh view from the adapter with no convertView. Clicks on it reach the
        // adapter's listeners even though the view is not attached to the list.
        return list(a).getAdapter().getView(FIRST_ROW + i, null, list(a));
    }

    private static String rowText(Activity a, int i, String id) {
        return ((TextView) row(a, i).findViewById(ResourceUtil.getIdIdentifier(a, id))).getText().toString();
    }

    @Test
    public void listsGiftsPageByPageAndPullsToRefresh() {
        Activity a = open("gift_list");
        assertEquals("火箭传说", text(a, "header_title"));
        assertEquals("12", text(a, "package_count"));
        assertEquals("5", text(a, "new_package_count"));
        assertEquals("存号箱（0）", text(a, "case_number_tv"));
        assertEquals(11, rows(a)); // the tip row and page 1
        assertEquals("新手礼包", rowText(a, 1, "title"));
        assertEquals("领取", rowText(a, 1, "image_button"));

        // the footer loads the next page
        list(a).getAdapter().getView(list(a).getAdapter().getCount() - 1, null, list(a)).performClick();
        // Page 1 gives 11 rows (the tip row and ten gifts); 13 means page 2 added two.
        idleUntil(() -> rows(a) == 13);
        assertEquals("微信礼包", rowText(a, 12, "title"));

        // pulling the list down reloads page 1
        long t = SystemClock.uptimeMillis();
        // A down, three moves and an up at x 50 drag the list from y 10 to 600. All events share
        // one timestamp.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            list(a).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        // Dropping back to 11 rows shows that the pull reloaded page 1 and discarded page 2.
        idleUntil(() -> rows(a) == 11);
    }

    @Test
    public void getsACodeThatLandsInTheBoxAndCopies() {
        Activity a = open("gift_code");
        // Row 1 is the first gift after the tip row. Tapping its button claims a code, which is
        // shown in a dialog.
        row(a, 1).findViewById(ResourceUtil.getIdIdentifier(a, "image_button_ll")).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView code = (TextView) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdIdentifier(a, "activation_code_tv"));
        String limit = ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getIdIdentifier(a, "endtime_tv"))).getText().toString();
        // The code is FL01 plus six digits, and the end time is a yyyy-MM-dd date.
        assertTrue(code.getText().toString().matches("FL01\\d{6}") && limit.matches("\\d{4}-\\d{2}-\\d{2}"));
        // The claim also raises the box count to one and switches the row button to the claimed
        // text.
        idleUntil(() -> text(a, "case_number_tv").equals("存号箱（1）") && rowText(a, 1, "image_button").equals("已领取"));

        // The code box reuses the same list view, so rows() now counts box entries.
        view(a, "case_number_ll").performClick();
        idleUntil(() -> rows(a) == 1 && rowText(a, 0, "code_box").equals(code.getText().toString()));
        assertEquals("新手礼包", rowText(a, 0, "title_box"));
        assertEquals(limit, rowText(a, 0, "end_time_box"));
        // The copy button puts the code on the clipboard and toasts the code followed by the
        // copied notice.
        row(a, 0).findViewById(ResourceUtil.getIdIdentifier(a, "image_button_box")).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(code.getText() + "已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGiftWithNoCodesLeftIsRefused() {
        Activity first = open("gift_first");
        row(first, 2).findViewById(ResourceUtil.getIdIdentifier(first, "image_button_ll")).performClick(); // 独家礼包: one code
        idleUntil(() -> rowText(first, 2, "image_button").equals("已领取"));

        // The second account still sees the gift as claimable, but the server refuses it because
        // its only code is gone, and the box stays empty.
        Activity second = open("gift_second");
        assertEquals("领取", rowText(second, 2, "image_button"));
        row(second, 2).findViewById(ResourceUtil.getIdIdentifier(second, "image_button_ll")).performClick();
        idleUntil(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("存号箱（0）", text(second, "case_number_tv"));
    }

    @Test
    public void tappingARowShowsTheGiftsDetail() {
        Activity a = open("gift_detail");
        row(a, 5).performClick(); // 至尊礼包
        // The row tap only records the intent, so PackageDetailPageActivity is built from it by
        // hand.
        Intent started = shadowOf(a).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(com.dorvolin.flby.app.module_package.PackageDetailPageActivity.class, started).setup().get();
        idleUntil(() -> !text(detail, "title").isEmpty());
        assertEquals("至尊礼包", text(detail, "title"));
        assertEquals("游戏：火箭传说", text(detail, "app_name"));
        assertEquals("5", text(detail, "count_tv"));
        assertEquals("神秘宝箱x1、钻石x500", text(detail, "content_tv"));
    }
}
