/*
 * Builds the login notice check request. It extends RequestData directly, so instead of inheriting
 * BaseRequestData's common fields it adds only app_id and device_id, fetched through its own
 * getters from MetadataHelper and DeviceUtil.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import com.dorvolin.flby.util.DeviceUtil;
import com.dorvolin.flby.util.MetadataHelper;

import java.util.Map;

/**
 * @Description: 检查登录公告
 */
public class CheckLoginNoticeRequestData extends RequestData {
    public CheckLoginNoticeRequestData(Context ctx) {
        super(ctx);
    }

    protected String getAppId(){
        return MetadataHelper.getAppId(mCtx);
    }

    protected String getDeviceId(){
        return DeviceUtil.getDeviceId(mCtx);
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=notice&ac=checkLoginNotice";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // Both values are looked up each time the parameters are built, using the stored context.
        Map<String, String> params = super.buildRequestParams();
        params.put("app_id",getAppId());
        params.put("device_id",getDeviceId());
        return params;
    }
}
