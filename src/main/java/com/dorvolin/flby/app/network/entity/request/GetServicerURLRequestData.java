/*
 * Request for the online support address. It overrides only the URL, so it sends just the
 * parameters BaseRequestData supplies.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

/**
 * @Description: 获取在线客服地址
 */
public class GetServicerURLRequestData extends BaseRequestData {
    public GetServicerURLRequestData(Context ctx) {
        super(ctx);
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=sys&ac=getServicerURL";
    }
}
