/*
 * Request for the password-recovery step that checks an SMS verification code. It names the
 * check-code endpoint and adds the phone and code to the parameter map the base request builds.
 */
package com.dorvolin.flby.entity.request;

import android.content.Context;

import com.dorvolin.flby.app.network.entity.request.BaseRequestData;
import com.dorvolin.flby.config.SDKConstants;

import java.util.Map;

/**
 * @Description: 找回密码，校验验证码
 */
public class CheckCodeRequestData extends BaseRequestData {
    private String phone;
    private String code;

    public CheckCodeRequestData(Context ctx, String phone, String code) {
        super(ctx);
        this.phone = phone;
        this.code = code;
    }

    @Override
    public String getRequestUrl() {
        return SDKConstants.API_CHECK_CODE;
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // Builds on the map the base class returns; put replaces any entry already stored under
        // the same key.
        Map<String, String> params = super.buildRequestParams();
        params.put(SDKConstants._PHONE, phone);
        params.put(SDKConstants._CODE, code);
        return params;
    }
}
