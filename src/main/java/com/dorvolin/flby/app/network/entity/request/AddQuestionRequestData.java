/*
 * Builds the request that submits a support question. The token, question_type, question_child,
 * question_content and the contact phone and qq are kept from the constructor and added, in that
 * order, to the parent's parameter map for a fixed endpoint.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 添加问题
 */
public class AddQuestionRequestData extends RequestData {
    private String token;
    private String question_type;
    private String question_child;
    private String question_content;
    private String phone;
    private String qq;
    /**
     * The constructor takes six Strings in the same order as the keys added below, so swapping two
     * arguments at a call site compiles and sends them under the wrong keys.
     */
    public AddQuestionRequestData(Context ctx, String token, String question_type, String question_child, String question_content, String phone, String qq) {
        super(ctx);
        this.token = token;
        this.question_type = question_type;
        this.question_child = question_child;
        this.question_content = question_content;
        this.phone = phone;
        this.qq = qq;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=problem&ac=addProblemUser";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // Each value is put after the parent's entries, so these override any same-named parent
        // key.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("question_type", question_type);
        params.put("question_child", question_child);
        params.put("question_content", question_content);
        params.put("phone", phone);
        params.put("qq", qq);
        return params;
    }
}
