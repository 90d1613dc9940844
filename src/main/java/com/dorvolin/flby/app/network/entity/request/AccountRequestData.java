/*
 * Builds the user-info request. The only parameter it adds to the parent's map is the token
 * supplied at construction.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 获取用户信息
 */
public class AccountRequestData extends RequestData {
    private String token;
    public AccountRequestData(Context ctx, String token) {
        super(ctx);
        this.token = token;
    }
    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=user&ac=getUserInfo";
    }
    @Override
    public Map<String, String> buildRequestParams() {
        // The token is the single caller-supplied value.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        return params;
    }

}
