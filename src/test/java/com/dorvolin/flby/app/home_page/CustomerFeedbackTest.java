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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerFeedbackTest extends StandInTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private String signIn(String name) {
        SDKConstants.setToken(server.signIn(server.createAccount(name, "pwd123")));
        return SDKConstants.TOKEN;
    }

    /** The user center on its customer-service tab, the question types loaded. */
    private Activity open() {
        Intent intent = new Intent(ctx, MainActivity.class).putExtra("startFragmentNo", "3");
        Activity act = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idleUntil(() -> v(act, "customer_feedback_ll").getVisibility() == View.VISIBLE);
        return act;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T v(Activity act, String name) {
        return (T) act.findViewById(ResourceUtil.getIdIdentifier(act, name));
    }

    private static String text(Activity act, String name) {
        return ((TextView) v(act, name)).getText().toString();
    }

    private String ask(String token, String type, String content) {
        return NetworkUtil.doRequest(new AddQuestionRequestData(ctx, token, type, "", content, "13800000000", ""));
    }

    private String[] myQuestionIds(String token) {
        return new MyQuestionListResponseData(NetworkUtil.doRequest(
                new MyQuestionListRequestData(ctx, token, "1", "10"))).getProblemUserId();
    }

    @Test
    public void askAQuestionWithAChildType() {
        String token = signIn("asker");
        Activity act = open();
        assertEquals("账号问题", text(act, "firth_chooser_tv"));
        assertEquals("游戏建议", text(act, "third_chooser_tv"));
        assertEquals(View.GONE, v(act, "fourth_chooser").getVisibility());
        assertEquals("请写明账号、注册时间和最后登录的时间：", text(act, "content_feedback_et"));

        v(act, "second_chooser").performClick();
        assertEquals(View.GONE, v(act, "content_feedback").getVisibility());
        assertEquals("请写明充值金额、时间和订单号：", text(act, "content_feedback_et"));

        v(act, "first_chooser").performClick();
        View dropDown = v(act, "content_feedback");
        assertEquals(View.VISIBLE, dropDown.getVisibility());
        dropDown.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = popup.getContentView().findViewById(ResourceUtil.getIdIdentifier(act, "listView"));
        assertEquals(2, items.getCount());
        items.performItemClick(null, 1, 1);
        assertEquals("账号被盗", text(act, "text"));
        assertEquals("请写明被盗时间和最后一次正常登录的地点：", text(act, "content_feedback_et"));

        ((TextView) v(act, "content_feedback_et")).append("昨天在网吧");
        v(act, "commit_tv").performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请填写手机号码或QQ号码", ShadowToast.getTextOfLatestToast());

        ((TextView) v(act, "phone_et")).setText("13800000000");
        v(act, "commit_tv").performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && text(act, "phone_et").isEmpty());
        QuestionDetailResponseData sent = new QuestionDetailResponseData(NetworkUtil.doRequest(
                new QuestionDetailRequestData(ctx, token, myQuestionIds(token)[0])));
        assertEquals("1", sent.getQuestionType());
        assertEquals("账号被盗", sent.getQuestionChild());
        assertEquals("请写明被盗时间和最后一次正常登录的地点：昨天在网吧", sent.getQuestionContent());
        assertEquals("13800000000", sent.getPhone());
    }

    @Test
    public void myQuestionsPageAndARowOpensItsDetail() {
        String token = signIn("pager");
        for (int i = 1; i <= 11; i++) {
            ask(token, "3", "建议" + i);
        }
        Activity act = open();
        v(act, "my_question_tv").performClick();
        ListView lv = v(act, "lv");
        // header + 10 rows + footer, then the footer loads the 11th
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 12);
        lv.getAdapter().getView(11, null, lv).performClick();
        idleUntil(() -> lv.getAdapter().getCount() == 13);

        View row = lv.getAdapter().getView(11, null, lv);
        assertEquals("游戏建议", ((TextView) row.findViewById(ResourceUtil.getIdIdentifier(act, "title_tv"))).getText().toString());
        assertEquals("未回复", ((TextView) row.findViewById(ResourceUtil.getIdIdentifier(act, "status_tv"))).getText().toString());
        row.performClick();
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
        Intent intent = new Intent(ctx, MyQuestionDetailPage.class).putExtra("problemUserId", myQuestionIds(token)[0]);
        Activity act = Robolectric.buildActivity(MyQuestionDetailPage.class, intent).setup().get();
        idleUntil(() -> !text(act, "content_et").isEmpty());
        assertEquals("充值没到账", text(act, "content_et"));
        assertEquals("游戏：火箭传说", text(act, "app_name"));
        assertEquals("联系方式：13800000000", text(act, "connection_type"));
        assertEquals(View.VISIBLE, v(act, "review_ll").getVisibility());

        v(act, "send_tv").performClick();
        idleUntil(() -> "请输入回复内容".equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) v(act, "reply_et")).setText("订单号SN123");
        v(act, "send_tv").performClick();
        idleUntil(() -> text(act, "reply").contains("订单号SN123"));
        assertEquals("回复：\n订单号SN123", text(act, "reply").trim());
        assertEquals("", text(act, "reply_et"));
    }

    @Test
    public void commonQuestionsList() {
        signIn("reader");
        Activity act = open();
        v(act, "common_question_tv").performClick();
        ListView lv = v(act, "common_question_lv");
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
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());

        v(act, "online_servicer_tv").performClick();
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.baseUrl() + "/service.html", page.getDataString());
    }
}
