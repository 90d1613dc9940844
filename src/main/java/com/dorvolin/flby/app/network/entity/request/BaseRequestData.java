/*
 * Abstract base that adds five common fields to the parent's parameters: device id, app id,
 * channel, system name and system version. Subclasses call super.buildRequestParams and then add
 * their own keys, so these fields go in first and can be overwritten by a subclass that uses the
 * same key.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import com.dorvolin.flby.util.AssetsUtil;
import com.dorvolin.flby.util.DeviceUtil;
import com.dorvolin.flby.util.MetadataHelper;

import java.util.Map;

/**
 * @Description: 抽象类，添加通用参数
 */
public abstract class BaseRequestData extends RequestData {
    public BaseRequestData(Context ctx) {
        super(ctx);
    }

    /**
     * These getters are protected, so a subclass can override one to change the value
     * buildRequestParams sends under that key.
     */
    protected String getDeviceId(){
         return DeviceUtil.getDeviceId(mCtx);
    }

    protected String getAppId(){
        return MetadataHelper.getAppId(mCtx);
    }

    protected String getAppChannel(){
        return AssetsUtil.getChannelId(mCtx);
    }

    protected String getSystemName(){
        return DeviceUtil.getModel();
    }

    protected String getSystemVersion(){
        return DeviceUtil.getSystemVersion();
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // Each of the five values is fetched through its getter at build time, using mCtx where a
        // context is needed.
        Map<String, String> params = super.buildRequestParams();
        params.put("device_id", getDeviceId());
        params.put("app_id", getAppId());
        params.put("app_channel", getAppChannel());
        params.put("system_name", getSystemName());
        params.put("system_version", getSystemVersion());
        return params;
    }
}
