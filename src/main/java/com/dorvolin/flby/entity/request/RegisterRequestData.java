/*
 * Account-registration request carrying a username and password. It points at the register
 * endpoint and adds both values to the base class's parameter map.
 */
package com.dorvolin.flby.entity.request;

import android.content.Context;

import com.dorvolin.flby.app.network.entity.request.BaseRequestData;
import com.dorvolin.flby.config.SDKConstants;

import java.util.Map;

/**
 * @Description: 账号注册
 */
public class RegisterRequestData extends BaseRequestData {
    private String username;
    private String password;

    public RegisterRequestData(Context ctx, String username, String password) {
        super(ctx);
        this.username = username;
        this.password = password;
    }

    @Override
    public String getRequestUrl() {
        return SDKConstants.API_REGISTER;
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = super.buildRequestParams();
        // Values go in as given, with no trimming or checks, so a null username or password is
        // passed straight into the map.
        params.put(SDKConstants._USERNAME, username);
        params.put(SDKConstants._PASSWORD, password);
        return params;
    }
}
