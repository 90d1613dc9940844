/*
 * Request for system settings. It overrides only the URL, so it sends just the parameters
 * BaseRequestData supplies.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

/**
 * @Description: 获取系统配置（客服电话、平台应用地址等）
 */
public class GetSystemInfoRequestData extends BaseRequestData {
    public GetSystemInfoRequestData(Context ctx) {
        super(ctx);
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=sys&ac=getSystemInfo";
    }
}
