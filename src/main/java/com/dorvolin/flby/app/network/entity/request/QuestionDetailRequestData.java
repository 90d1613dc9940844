/*
 * Request for one question's detail and replies, identified by problem_user_id and sent with the
 * session token. Both values must be non-null, because RequestData URL-encodes every value.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 问题详情及回复
 */
public class QuestionDetailRequestData extends RequestData {
    private String token;
    private String problem_user_id;
    public QuestionDetailRequestData(Context ctx, String token, String problem_user_id) {
        super(ctx);
        this.token = token;
        this.problem_user_id = problem_user_id;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=problem&ac=getProblemUserDetail";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("problem_user_id", problem_user_id);
        return params;
    }
}
