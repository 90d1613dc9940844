/*
 * Builds the hot and new notice list request. Its parameters are the parent's map plus the shared
 * SDKConstants.TOKEN, a fixed type of "sdk" and the device id from DeviceUtil, all read at build
 * time.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.DeviceUtil;

import java.util.Map;

/**
 * @Description: 获取热门最新公告
 */
public class GetHotNewGameNoticeListRequestData extends RequestData {

    public GetHotNewGameNoticeListRequestData(Context ctx) {
        super(ctx);
    }

    protected String getToken(){
        return SDKConstants.TOKEN;
    }

    protected String getDeviceId(){
        return DeviceUtil.getDeviceId(mCtx);
    }


    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=notice&ac=getHotNewGameNoticeList";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params =  super.buildRequestParams();
        params.put("token",getToken());
        // Here type is a constant, whereas in the request classes that take a type from the caller
        // it varies.
        params.put("type","sdk");
        params.put("device_id",getDeviceId());
        return params;
    }
}
