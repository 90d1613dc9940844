/*
 * Sets a new password during recovery by sending the phone, the verification code and the new
 * password to the find-password endpoint, on top of the base parameters.
 */
package com.dorvolin.flby.entity.request;

import android.content.Context;

import com.dorvolin.flby.app.network.entity.request.BaseRequestData;
import com.dorvolin.flby.config.SDKConstants;

import java.util.Map;

/**
 * @Description: 找回密码，凭验证码设置新密码
 */
public class ResetPwdRequestData extends BaseRequestData {
    private String phone;
    private String code;
    private String password;

    public ResetPwdRequestData(Context ctx, String phone, String code, String password) {
        super(ctx);
        this.phone = phone;
        this.code = code;
        this.password = password;
    }

    @Override
    public String getRequestUrl() {
        return SDKConstants.API_FIND_PWD;
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // The phone and code keys are the same constants CheckCodeRequestData uses, so both
        // requests send these values under matching names.
        Map<String, String> params = super.buildRequestParams();
        params.put(SDKConstants._PHONE, phone);
        params.put(SDKConstants._CODE, code);
        params.put(SDKConstants._PASSWORD, password);
        return params;
    }
}
