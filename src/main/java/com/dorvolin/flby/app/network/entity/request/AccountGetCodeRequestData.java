/*
 * Builds the request that asks for a code to be sent to a phone. It targets the same ct=index
 * group as the code check, and the caller's type is passed through unchanged alongside the token
 * and phone.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 获取验证码
 */
public class AccountGetCodeRequestData extends RequestData {
    private String token;
    private String phone;
    private String type;
    public AccountGetCodeRequestData(Context ctx, String token, String phone, String type) {
        super(ctx);
        this.token = token;
        this.phone = phone;
        this.type = type;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=index&ac=sms";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // type is not validated here; any string the caller gave is sent as it is.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("phone", phone);
        params.put("type", type);
        return params;
    }
}
