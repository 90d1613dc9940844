/*
 * Builds the request that changes the bound phone number. The caller passes the token, the
 * currently bound old_phone, the new phone and a code, and buildRequestParams adds all four to the
 * parent's map for the fixed editBindPhone endpoint.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 修改绑定手机号
 */
public class AccountChangeBoundRequestData extends RequestData {
    private String token;
    private String old_phone;
    private String phone;
    private String code;
    public AccountChangeBoundRequestData(Context ctx, String token, String old_phone, String phone, String code) {
        super(ctx);
        this.token = token;
        this.old_phone = old_phone;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=user&ac=editBindPhone";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // The old and new numbers go out under separate keys, old_phone and phone, so swapping the
        // two constructor arguments would silently reverse them.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("old_phone", old_phone);
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }
}
