/*
 * Builds the request that binds a phone number to the account identified by a token. It uses a
 * fixed endpoint, and its parameters are the parent's map extended with the token, phone and code
 * given to the constructor.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 绑定手机号
 */
public class AccountBoundPhoneRequestData extends RequestData {

    private String token;
    private String phone;
    private String code;

    public AccountBoundPhoneRequestData(Context ctx, String token, String phone, String code) {
        super(ctx);
        this.token = token;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=user&ac=bindPhone";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // put replaces any entry the parent map already holds under the same key, so these three
        // values win on a clash.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }
}
