/*
 * Request for the gift center totals. Its only parameter is the token, added to the empty map
 * RequestData returns, so the encoded form is token=value.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 礼包中心概况（礼包总数、本周可领、已领取数）
 */
public class GiftBaseInfoRequestData extends RequestData {
    private String token;
    public GiftBaseInfoRequestData(Context ctx, String token) {
        super(ctx);
        this.token = token;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=gift&ac=getGiftBaseInfo";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        return params;
    }
}
