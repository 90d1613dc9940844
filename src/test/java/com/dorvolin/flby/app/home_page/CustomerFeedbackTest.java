/*
 * Drives the user center's customer-service tab with Robolectric against the PlatformServer from
 * StandInTest. Each test signs in a new account, stores its token in SDKConstants, opens
 * MainActivity on fragment "3" and waits for the feedback form. The form tests pick a question
 * type and sub-type and submit. They then read the stored question back through NetworkUtil, first
 * the my-question list and then the detail of its first id, to see what reached the server.
 * typesAnswer swaps the server's question-type answer for one test, and the @After hook puts the
 * first replaced answer back.
 */
package com.dorvolin.flby.app.home_page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvolin.flby.StandInTest;
import com.dorvolin.flby.app.accountSaft.MyQuestionDetailPage;
import com.dorvolin.flby.app.network.entity.request.AddQuestionRequestData;
import com.dorvolin.flby.app.network.entity.request.GetSystemInfoRequestData;
import com.dorvolin.flby.app.network.entity.request.MyQuestionListRequestData;
import com.dorvolin.flby.app.network.entity.request.QuestionDetailRequestData;
import com.dorvolin.flby.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.flby.app.network.entity.response.MyQuestionListResponseData;
import com.dorvolin.flby.app.network.entity.response.QuestionDetailResponseData;
import com.dorvolin.flby.app.network.util.NetworkUtil;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.standin.PlatformServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;
import static org.robolectric.Shadows.shadowOf;

public class CustomerFeedbackTest extends StandInTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private String signIn(String name) {
        // The server creates the account and signs it in. The token goes into SDKConstants so the
        // activity's own requests carry it, and the same static value is returned for the direct
        // NetworkUtil calls the tests make.
        SDKConstants.setToken(server.signIn(server.createAccount(name, "pwd123")));
        return SDKConstants.TOKEN;
    }

    /** The user center on its customer-service tab, the question types loaded. */
    private Activity open() {
        // The startFragmentNo extra "3" selects the customer-service tab. open() returns only once
        // customer_feedback_ll is visible, which the tests treat as the question types being bound
        // to the choosers.
        Intent intent = new Intent(ctx, MainActivity.class).putExtra("startFragmentNo", "3");
        Activity act = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> v(act, "customer_feedback_ll").getVisibility() == View.VISIBLE);
        return act;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T v(Activity act, String name) {
        // Resolves the view id by its resource name at run time and casts to whatever view type
        // the caller assigns to, so a wrong type fails at the caller's assignment.
        return (T) act.findViewById(ResourceUtil.getIdIdentifier(act, name));
    }

    private static String text(Activity act, String name) {
        return ((TextView) v(act, name)).getText().toString();
    }

    private String ask(String token, String type, String content) {
        // Posts a question straight to the server without going through the UI, using a fixed
        // contact number, and returns the raw response body.
        return NetworkUtil.doRequest(new AddQuestionRequestData(ctx, token, type, "", content, "13800000000", ""));
    }

    private String[] myQuestionIds(String token) {
        // Asks for page "1" with ten per page. Callers take index 0 as the question just sent:
        // commit() depends on this after repeated submits in one test.
        return new MyQuestionListResponseData(NetworkUtil.doRequest(
                new MyQuestionListRequestData(ctx, token, "1", "10"))).getProblemUserId();
    }

    private static final String TYPES = "problem/getQuestionType";
    /**
     * Keeps the server's own answer for TYPES. JUnit builds a new instance for each test, so the
     * field starts out null in every test.
     */
    private PlatformServer.Action standInTypes;

    /** The question types answer `answer` until the test ends. */
    private void typesAnswer(PlatformServer.Action answer) {
        // server.on returns the action it replaced. Only the first one is kept, because any later
        // one is itself a test answer and restoring it would leave the custom types in place.
        PlatformServer.Action before = server.on(TYPES, answer);
        if (standInTypes == null) {
            standInTypes = before;
        }
    }

    @After
    public void standInTypesBack() {
        // A null field means this test never swapped the types answer, so there is nothing to put
        // back.
        if (standInTypes != null) {
            server.on(TYPES, standInTypes);
        }
    }

    /** A question type with its sub-types as text, prompt pairs. */
    private static JSONObject type(String type, String text, String prompt, String... child) {
        // Reads the varargs as text, prompt pairs: child = {"a","pa","b","pb"} gives two children
        // {a,pa} and {b,pb}. An odd count throws on child[i + 1].
        JSONArray children = new JSONArray();
        for (int i = 0; i < child.length; i += 2) {
            children.put(json("text", child[i], "prompt", child[i + 1]));
        }
        return json("type", type, "text", text, "child", children, "prompt", prompt);
    }

    /** Sends the form with some content and a phone number; the sub-type the stand-in kept. */
    private String commit(Activity act, String token) {
        ((TextView) v(act, "content_feedback_et")).append("说明");
        ((TextView) v(act, "phone_et")).setText("13800000000");
        // Clearing the toast history stops the wait below from matching the success toast of an
        // earlier commit in the same test.
        ShadowToast.reset();
        v(act, "commit_tv").performClick();
        // Both the success toast and the cleared phone field must appear before the form counts as
        // sent and reset.
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && text(act, "phone_et").isEmpty());
        return new QuestionDetailResponseData(NetworkUtil.doRequest(
                new QuestionDetailRequestData(ctx, token, myQuestionIds(token)[0]))).getQuestionChild();
    }

    @Test
    public void askAQuestionWithAChildType() {
        String token = signIn("asker");
        Activity act = open();
        // With the server's default types, three choosers are filled and the fourth is hidden. The
        // content field starts with the first type's prompt.
        assertEquals("账号问题", text(act, "firth_chooser_tv"));
        assertEquals("游戏建议", text(act, "third_chooser_tv"));
        assertEquals(View.GONE, v(act, "fourth_chooser").getVisibility());
        assertEquals("请写明账号、注册时间和最后登录的时间：", text(act, "content_feedback_et"));

        // The second default type has no sub-types, so the drop-down row hides and only the prompt
        // changes.
        v(act, "second_chooser").performClick();
        assertEquals(View.GONE, v(act, "content_feedback").getVisibility());
        assertEquals("请写明充值金额、时间和订单号：", text(act, "content_feedback_et"));

        v(act, "first_chooser").performClick();
        View dropDown = v(act, "content_feedback");
        assertEquals(View.VISIBLE, dropDown.getVisibility());
        dropDown.performClick();
        // The drop-down opens a PopupWindow. Robolectric's application shadow returns the latest
        // one, and its listView holds the first type's two sub-types.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(ResourceUtil.getIdIdentifier(act, "listView"));
        assertEquals(2, items.getCount());
        // Position 1 picks the second sub-type. Its text goes to the "text" view and its prompt
        // replaces the content field.
        items.performItemClick(null, 1, 1);
        assertEquals("账号被盗", text(act, "text"));
        assertEquals("请写明被盗时间和最后一次正常登录的地点：", text(act, "content_feedback_et"));

        ((TextView) v(act, "content_feedback_et")).append("昨天在网吧");
        // Submitting without a phone number must only raise the contact toast; the checks after
        // 142 find a single stored question.
        v(act, "commit_tv").performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请填写手机号码或QQ号码", ShadowToast.getTextOfLatestToast());

        ((TextView) v(act, "phone_et")).setText("13800000000");
        v(act, "commit_tv").performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && text(act, "phone_et").isEmpty());
        QuestionDetailResponseData sent = new QuestionDetailResponseData(NetworkUtil.doRequest(
                new QuestionDetailRequestData(ctx, token, myQuestionIds(token)[0])));
        // The stored content is the prompt followed by the typed words, because append keeps the
        // prompt text in the field.
        assertEquals("1", sent.getQuestionType());
        assertEquals("账号被盗", sent.getQuestionChild());
        assertEquals("请写明被盗时间和最后一次正常登录的地点：昨天在网吧", sent.getQuestionContent());
        assertEquals("13800000000", sent.getPhone());
    }

    @Test
    public void eachTypeHasItsOwnSubTypes() {
        String token = signIn("subtypes");
        JSONObject first = type("1", "账号问题", "请写明账号：");
        // The first type has a prompt and no children. The other two have empty prompts, and their
        // children carry the prompts.
        typesAnswer(p -> ok(new JSONArray().put(first)
                .put(type("2", "充值问题", "", "未到账", "请写明订单号：", "金额不对", "请写明充值金额："))
                .put(type("3", "游戏建议", "", "玩法建议", "请写下玩法建议：", "画面建议", "请写明画面问题："))));
        Activity act = open(); // the first type has no sub-type
        assertEquals("请写明账号：", text(act, "content_feedback_et"));
        // A type without sub-types leaves content_feedback_tv on its default label.
        assertEquals("反馈内容", text(act, "content_feedback_tv"));

        v(act, "second_chooser").performClick();
        // Choosing a type that has sub-types preselects its first one, and commit shows the server
        // stored that sub-type.
        assertEquals("未到账", text(act, "text"));
        assertEquals("未到账", commit(act, token));

        v(act, "third_chooser").performClick();
        v(act, "content_feedback").performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(ResourceUtil.getIdIdentifier(act, "listView"));
        // The popup adapter's items are the sub-type texts, in the order the server sent them.
        assertEquals("画面建议", items.getAdapter().getItem(1));
        items.performItemClick(null, 1, 1);
        assertEquals("请写明画面问题：", text(act, "content_feedback_et"));
        assertEquals("画面建议", commit(act, token));

        // With exactly one sub-type, the tab labels content_feedback_tv with that sub-type's text
        // instead. A new activity is opened because the types load when the tab opens.
        typesAnswer(p -> ok(new JSONArray().put(first).put(type("2", "充值问题", "", "未到账", "请写明订单号："))));
        Activity one = open();
        v(one, "second_chooser").performClick();
        assertEquals("未到账", text(one, "content_feedback_tv"));
        assertEquals("未到账", commit(one, token));
    }

    @Test
    public void aFailedTypeListOffersRetry() {
        signIn("retry");
        // The types request now fails with a message. The activity is built directly because
        // open() would wait for a form that never shows.
        typesAnswer(p -> PlatformServer.fail("服务器繁忙"));
        Intent intent = new Intent(ctx, MainActivity.class).putExtra("startFragmentNo", "3");
        Activity act = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> v(act, "update_ll").getVisibility() == View.VISIBLE);
        // After the failure, the retry row update_ll is shown and the loading spinner is hidden.
        assertEquals(View.GONE, v(act, "page_loading_pb").getVisibility());

        // The server's answer is restored before the retry, so tapping update_ll loads the default
        // types.
        server.on(TYPES, standInTypes);
        v(act, "update_ll").performClick();
        idleUntil(() -> v(act, "customer_feedback_ll").getVisibility() == View.VISIBLE);
        assertEquals("账号问题", text(act, "firth_chooser_tv"));
    }

    @Test
    public void myQuestionsPageAndARowOpensItsDetail() {
        String token = signIn("pager");
        // Eleven questions, so the list needs a second page of ten.
        for (int i = 1; i <= 11; i++) {
            ask(token, "3", "建议" + i);
        }
        Activity act = open();
        v(act, "my_question_tv").performClick();
        ListView lv = v(act, "lv");
        // header + 10 rows + footer, then the footer loads the 11th
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 12);
        // Position 11 is the footer, and clicking it fetches page 2.
        lv.getAdapter().getView(11, null, lv).performClick();
        idleUntil(() -> lv.getAdapter().getCount() == 13);

        // After the load, position 11 is the eleventh row. Its detail content "建议1" shows that
        // this is the oldest question, so the list runs newest first.
        View row = lv.getAdapter().getView(11, null, lv);
        assertEquals("游戏建议", ((TextView) row.findViewById(ResourceUtil.getIdIdentifier(act, "title_tv"))).getText().toString());
        assertEquals("未回复", ((TextView) row.findViewById(ResourceUtil.getIdIdentifier(act, "status_tv"))).getText().toString());
        row.performClick();
        // The row click only records the started intent in Robolectric, so the detail page is
        // built by hand from that same intent.
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(MyQuestionDetailPage.class.getName(), started.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(MyQuestionDetailPage.class, started).setup().get();
        idleUntil(() -> !text(detail, "content_et").isEmpty());
        assertEquals("建议1", text(detail, "content_et"));
        assertEquals("问题类型：游戏建议", text(detail, "question_type"));
    }

    @Test
    public void aReplyShowsInTheReloadedDetail() {
        String token = signIn("replier");
        ask(token, "2", "充值没到账");
        // Opens the detail page directly with the problemUserId extra taken from the list request.
        Intent intent = new Intent(ctx, MyQuestionDetailPage.class).putExtra("problemUserId", myQuestionIds(token)[0]);
        Activity act = Robolectric.buildActivity(MyQuestionDetailPage.class, intent).setup().get();
        idleUntil(() -> !text(act, "content_et").isEmpty());
        assertEquals("充值没到账", text(act, "content_et"));
        assertEquals("游戏：火箭传说", text(act, "app_name"));
        assertEquals("联系方式：13800000000", text(act, "connection_type"));
        assertEquals(View.VISIBLE, v(act, "review_ll").getVisibility());

        // An empty reply is not sent; it only produces the prompt toast.
        v(act, "send_tv").performClick();
        idleUntil(() -> "请输入回复内容".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) v(act, "reply_et")).setText("订单号SN123");
        v(act, "send_tv").performClick();
        idleUntil(() -> text(act, "reply").contains("订单号SN123"));
        // After the send, the reply view shows a label line followed by the new reply, and
        // reply_et is cleared.
        assertEquals("回复：\n订单号SN123", text(act, "reply").trim());
        assertEquals("", text(act, "reply_et"));
    }

    @Test
    public void commonQuestionsList() {
        signIn("reader");
        Activity act = open();
        v(act, "common_question_tv").performClick();
        ListView lv = v(act, "common_question_lv");
        // Switching to the common questions shows common_question_ll and hides the ask form once
        // the adapter has five items.
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
        assertEquals(View.VISIBLE, v(act, "common_question_ll").getVisibility());
        assertEquals(View.GONE, v(act, "ask_question_ll").getVisibility());
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("Q：忘记密码怎么办？", ((TextView) row.findViewById(ResourceUtil.getIdIdentifier(act, "question_tv"))).getText().toString());
    }

    @Test
    public void onlineServiceAndServicePhone() {
        signIn("caller");
        // as the sign-in does: the service number from getSystemInfo, the service page's address
        String tel = new GetSystemInfoResponseData(NetworkUtil.doRequest(new GetSystemInfoRequestData(ctx))).getTel();
        ctx.getSharedPreferences("SysInfo", Context.MODE_PRIVATE).edit().putString("getTel", tel).commit();
        SDKConstants.setGMURL(server.baseUrl() + "/service.html");
        Activity act = open();

        assertEquals("客服电话：" + tel, text(act, "servicer_phone_tv"));
        v(act, "servicer_phone_tv").performClick();
        Intent dial = shadowOf(act).getNextStartedActivity();
        // Tapping the number starts ACTION_DIAL with a tel: URI rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());

        v(act, "online_servicer_tv").performClick();
        Intent page = shadowOf(act).getNextStartedActivity();
        // Online service opens the GMURL page with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.baseUrl() + "/service.html", page.getDataString());
    }
}
