/*
 * Builds the real-name verification request for a fixed endpoint. Its parameters are the parent's
 * map plus the token, name and idcard, each taken as-is from the constructor.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 实名认证
 */
public class AccountCertificationRequestData extends RequestData {
    private String token;
    private String name;
    private String idcard;
    public AccountCertificationRequestData(Context ctx, String token, String name, String idcard) {
        super(ctx);
        this.token = token;
        this.name = name;
        this.idcard = idcard;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=user&ac=verifyIdcard";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // No field is checked or trimmed here, so whatever the constructor received is exactly
        // what ends up in the map.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("name", name);
        params.put("idcard", idcard);
        return params;
    }
}
