/*
 * Activity that shows one feedback question with its reply thread and lets the user add a reply.
 * onCreate reads problemUserId from the launching Intent and requests the question detail; the
 * send button posts the text in reply_et for the same id. Both requests report to
 * onModelSuccesses, which tells them apart by responseType. Detail results fill the header fields
 * and render the thread as HTML. A successful reply clears the built-up thread text and requests
 * the detail again, so the new reply appears from the server.
 */
package com.dorvolin.flby.app.accountSaft;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.QuestionDetailRequestData;
import com.dorvolin.flby.app.network.entity.request.ReplyMyQuestionRequestData;
import com.dorvolin.flby.app.network.entity.response.QuestionDetailResponseData;
import com.dorvolin.flby.app.network.entity.response.ReplyMyQuestionResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.QuestionDetailModel;
import com.dorvolin.flby.app.network.model.ReplyMyQuestionModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.ResourceUtil;

public class MyQuestionDetailPage extends Activity implements BasePresent {

    private TextView app_name, question_type,content_et,connection_type,reply,send_tv;
    private LinearLayout back_llt,review_ll;

    private EditText reply_et;

    private BaseModel mQuestionDetailModel,mReplyMyQuestionModel;

    /**
     * replys builds up the HTML for the thread across the loop, so it must be emptied before each
     * reload or every reply would be appended twice.
     */
    private String replys = "",giftId,problemUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutIdentifier(MyQuestionDetailPage.this,
                "min77_app_customer_feedback_review_activity_main"));

        app_name = (TextView)findViewById(ResourceUtil.getIdIdentifier(MyQuestionDetailPage.this,
                "app_name"));
        question_type = (TextView)findViewById(ResourceUtil.getIdIdentifier(MyQuestionDetailPage.this,
                "question_type"));
        content_et = (TextView)findViewById(ResourceUtil.getIdIdentifier(MyQuestionDetailPage.this,
                "content_et"));
        content_et.setMovementMethod(new ScrollingMovementMethod());
        review_ll = (LinearLayout)findViewById(ResourceUtil.getIdIdentifier(MyQuestionDetailPage.this,
                "review_ll"));
        connection_type = (TextView)findViewById(ResourceUtil.getIdIdentifier(MyQuestionDetailPage.this,
                "connection_type"));
        reply = (TextView)findViewById(ResourceUtil.getIdIdentifier(MyQuestionDetailPage.this,
                "reply"));
        reply_et = (EditText)findViewById(ResourceUtil.getIdIdentifier(MyQuestionDetailPage.this,
                "reply_et"));
        // Opaque ARGB gray, used for both the typed text and the hint.
        reply_et.setTextColor(0xff717171);
        reply_et.setHintTextColor(0xff717171);

        send_tv = (TextView)findViewById(ResourceUtil.getIdIdentifier(MyQuestionDetailPage.this,
                "send_tv"));
        // The listener reads problemUserId when clicked, so it uses the value set from the Intent
        // below even though it is registered first.
        send_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                Toast.makeText(MyQuestionDetailPage.this, "发送中...", Toast.LENGTH_SHORT).show();
                ReplyMyQuestionRequestData mReplyMyQuestionRequestData = new ReplyMyQuestionRequestData
                        (MyQuestionDetailPage.this, SDKConstants.TOKEN,problemUserId,reply_et.getText()+"");
                mReplyMyQuestionModel = new ReplyMyQuestionModel(MyQuestionDetailPage.this,mReplyMyQuestionRequestData);
                mReplyMyQuestionModel.executeTask();
            }
        });

        Intent intent = getIntent();
        // Without this extra, problemUserId stays null and both requests are built with null.
        if(intent != null){
            problemUserId = intent.getStringExtra("problemUserId");
        }
        back_llt = (LinearLayout)findViewById(ResourceUtil.getIdIdentifier
                (MyQuestionDetailPage.this,"back_llt"));
        back_llt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //请求反馈详情
        QuestionDetailRequestData mQuestionDetailRequestData = new QuestionDetailRequestData(MyQuestionDetailPage.this,
                SDKConstants.TOKEN,problemUserId);
        mQuestionDetailModel = new QuestionDetailModel(MyQuestionDetailPage.this,mQuestionDetailRequestData);
        mQuestionDetailModel.executeTask();

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void cancelTask(int taskType) {

    }

    @Override
    public void onModelSuccess(ResponseData responseData) {

    }

    @Override
    public void onModelFail(Error error) {
        // Both requests share this handler, so a failed send and a failed load show the same
        // toast.
        Toast.makeText(MyQuestionDetailPage.this, "网络请求出错", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onModelSuccesses(ResponseData responseData, String responseType) {

        try {

            // The model reports which request finished by the class name of its response, compared
            // here as plain strings.
            if(responseType.equals("QuestionDetailResponseData")){
                QuestionDetailResponseData mQuestionDetailResponseData = (QuestionDetailResponseData)responseData;
                //1待解决 2 已解决
                if(!mQuestionDetailResponseData.getStatus().equals("2")){
                    review_ll.setVisibility(View.VISIBLE);
                }

                app_name.setText("游戏："+mQuestionDetailResponseData.getAppName());

                // Type names come from the questionTypeName preferences, keyed by the type code;
                // an unknown code shows an empty name.
                SharedPreferences share = getSharedPreferences("questionTypeName",MODE_PRIVATE);

                question_type.setText("问题类型："+share.getString(mQuestionDetailResponseData.getQuestionType(),""));
                content_et.setText(mQuestionDetailResponseData.getQuestionContent());
                connection_type.setText("联系方式："+mQuestionDetailResponseData.getPhone());

                // getIsUserReply needs at least as many entries as getReplyContent; a shorter
                // array throws, and the swallowed exception leaves the thread text unset. For
                // example, contents ["hi","ok"] with flags ["1","0"] give a 回复：<br>hi<br><br>
                // entry followed by a blue 客服回复：<br>ok block.
                for(int i=0;i<mQuestionDetailResponseData.getReplyContent().length;i++){
                    if(mQuestionDetailResponseData.getIsUserReply()[i].equals("1")){
                        replys += "回复：<br>"+mQuestionDetailResponseData.getReplyContent()[i]+"<br><br>";
                        // Newlines become <br> because Html.fromHtml treats plain line breaks as
                        // spaces; the replace runs over the whole string each time, and earlier
                        // parts no longer contain newlines.
                        replys = replys.replace("\n","<br>");
                    }else{
                        replys += "<font color=\"#4AACFF\">客服回复：<br>"+mQuestionDetailResponseData.getReplyContent()[i]+"</font><br><br>";
                        replys = replys.replace("\n","<br>");
                    }
                }
                reply.setText(Html.fromHtml(replys));

            }else if(responseType.equals("ReplyMyQuestionResponseData")){
                ReplyMyQuestionResponseData mReplyMyQuestionResponseData = (ReplyMyQuestionResponseData)responseData;
                // "1" means the reply was accepted; the thread is cleared and reloaded from the
                // server instead of adding the sent text locally.
                if(mReplyMyQuestionResponseData.getStates().equals("1")){
                    replys="";
                    QuestionDetailRequestData mQuestionDetailRequestData = new QuestionDetailRequestData(MyQuestionDetailPage.this,
                            SDKConstants.TOKEN,problemUserId);
                    mQuestionDetailModel = new QuestionDetailModel(MyQuestionDetailPage.this,mQuestionDetailRequestData);
                    mQuestionDetailModel.executeTask();

                    Toast.makeText(MyQuestionDetailPage.this, "发送成功", Toast.LENGTH_SHORT).show();
                    reply_et.setText("");
                }else {
                    // When the reply is rejected, the server's message is shown and the typed text
                    // stays for another try.
                    Toast.makeText(MyQuestionDetailPage.this, mReplyMyQuestionResponseData.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        }catch (Exception e){

        }
    }
}
