/*
 * Builds the user game notice request. Its parameters are the parent's map plus a token read from
 * SDKConstants.TOKEN at build time, so the token sent is whichever one is in effect when
 * buildRequestParams runs.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.DeviceUtil;
import com.dorvolin.flby.util.MetadataHelper;

import java.util.Map;

/**
 * @Description: 获取用户游戏公告
 */
public class CheckUserGameNoticeRequestData extends RequestData {
    public CheckUserGameNoticeRequestData(Context ctx) {
        super(ctx);
    }
    protected String getAppId(){
        return MetadataHelper.getAppId(mCtx);
    }

    protected String getDeviceId(){
        return DeviceUtil.getDeviceId(mCtx);
    }

    /**
     * Unlike the account requests, the token is not passed to the constructor; it is read from the
     * static SDKConstants.TOKEN on every call.
     */
    private String getToken(){
        return SDKConstants.TOKEN;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=notice&ac=checkUserGameNotice";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = super.buildRequestParams();
        params.put("token",getToken());
        return params;
    }
}
