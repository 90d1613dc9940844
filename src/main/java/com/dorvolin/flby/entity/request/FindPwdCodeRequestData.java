/*
 * Request that asks for a recovery verification code for a phone number. It targets the
 * find-password-code endpoint and adds only the phone to the base parameters.
 */
package com.dorvolin.flby.entity.request;

import android.content.Context;

import com.dorvolin.flby.app.network.entity.request.BaseRequestData;
import com.dorvolin.flby.config.SDKConstants;

import java.util.Map;

/**
 * @Description: 找回密码，向绑定的手机发送验证码
 */
public class FindPwdCodeRequestData extends BaseRequestData {
    private String phone;

    public FindPwdCodeRequestData(Context ctx, String phone) {
        super(ctx);
        this.phone = phone;
    }

    @Override
    public String getRequestUrl() {
        return SDKConstants.API_FIND_PWD_CODE;
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = super.buildRequestParams();
        // The phone goes in as given, with no format check here.
        params.put(SDKConstants._PHONE, phone);
        return params;
    }
}
