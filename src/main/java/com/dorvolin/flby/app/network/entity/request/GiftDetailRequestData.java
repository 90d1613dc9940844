/*
 * Request for one gift's detail, sending token and gift_id. After RequestData sorts the keys, the
 * encoded form reads gift_id=...&token=..., because g sorts before t.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 礼包详情
 */
public class GiftDetailRequestData extends RequestData {
    private String token;
    private String gift_id;
    public GiftDetailRequestData(Context ctx, String token, String gift_id) {
        super(ctx);
        this.token = token;
        this.gift_id = gift_id;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=gift&ac=getGiftDetail";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("gift_id", gift_id);
        return params;
    }
}
