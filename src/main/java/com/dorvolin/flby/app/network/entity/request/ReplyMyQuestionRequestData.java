/*
 * Request that posts a reply to one question, sending token, problem_user_id and reply_content.
 * The reply text may contain Chinese or symbols, since RequestData URL-encodes it as UTF-8. The
 * keys go out in the order problem_user_id, reply_content, token.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 回复我的问题
 */
public class ReplyMyQuestionRequestData extends RequestData {
    private String token;
    private String problem_user_id;
    private String reply_content;
    public ReplyMyQuestionRequestData(Context ctx, String token, String problem_user_id, String reply_content) {
        super(ctx);
        this.token = token;
        this.problem_user_id = problem_user_id;
        this.reply_content = reply_content;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=problem&ac=replyProblemUser";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("problem_user_id", problem_user_id);
        params.put("reply_content", reply_content);
        return params;
    }
}
