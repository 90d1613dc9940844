/*
 * Builds the request that changes a password using the old one. The token, old_password, password
 * and repassword are sent to a fixed endpoint on top of the parent's parameters.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 浮窗修改密码
 */
public class FloatChangePasRequestData extends RequestData {

    private String token;
    private String old_password;
    private String password;
    private String repassword;
    public FloatChangePasRequestData(Context ctx, String token, String old_password, String password, String repassword) {
        super(ctx);
        this.token = token;
        this.old_password = old_password;
        this.password = password;
        this.repassword = repassword;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=user&ac=editPwdByOldPassword";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // password and repassword are both sent as received; this class never compares them, so a
        // mismatch reaches the request unchanged.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("old_password", old_password);
        params.put("password", password);
        params.put("repassword", repassword);
        return params;
    }
}
