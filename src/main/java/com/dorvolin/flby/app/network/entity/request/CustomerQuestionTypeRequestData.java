/*
 * Builds the request for the list of question types, adding only the constructor's token to the
 * parent's parameters for a fixed problem endpoint.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 获取问题类型
 */
public class CustomerQuestionTypeRequestData extends RequestData {
    private String token;
    public CustomerQuestionTypeRequestData(Context ctx, String token) {
        super(ctx);
        this.token = token;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=problem&ac=getQuestionType";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // No other caller-supplied value is sent.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        return params;
    }
}
