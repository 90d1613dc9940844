/*
 * Builds the QQ verification request, which sends the token and the qq value to a fixed sys
 * endpoint on top of the parent's parameters.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: qq认证
 */
public class AccountQQCertificationRequestData extends RequestData {
    private String token;
    private String qq;

    public AccountQQCertificationRequestData(Context ctx, String token, String qq) {
        super(ctx);
        this.token = token;
        this.qq = qq;
    }
    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=sys&ac=verifyQQKefu";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // Only these two keys are added; everything else comes from the parent's map.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("qq", qq);
        return params;
    }
}
