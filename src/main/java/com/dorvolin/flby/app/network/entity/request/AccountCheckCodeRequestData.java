/*
 * Builds the request that checks a code sent to a phone. It posts the token, phone and code to a
 * fixed endpoint under ct=index rather than ct=user.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 验证验证码
 */
public class AccountCheckCodeRequestData extends RequestData {
    private String token;
    private String phone;
    private String code;
    public AccountCheckCodeRequestData(Context ctx, String token, String phone, String code) {
        super(ctx);
        this.token = token;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=index&ac=checkSms";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // The values are added after the parent's own entries, so a same-named key from the parent
        // would be replaced.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }
}
