/*
 * Guest-login request: only the endpoint is overridden, so the parameters are exactly those the
 * base class builds from the context.
 */
package com.dorvolin.flby.entity.request;

import android.content.Context;

import com.dorvolin.flby.app.network.entity.request.BaseRequestData;
import com.dorvolin.flby.config.SDKConstants;

/**
 * @Description: 游客试玩登录，按设备标识识别游客
 */
public class GuestLoginRequestData extends BaseRequestData {

    public GuestLoginRequestData(Context ctx) {
        super(ctx);
    }

    @Override
    public String getRequestUrl() {
        return SDKConstants.API_GUEST_LOGIN;
    }
}
