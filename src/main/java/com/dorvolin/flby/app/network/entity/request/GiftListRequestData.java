/*
 * Request for one page of the gift list. Page and page size are strings sent as given. For page 1,
 * size 10 and token abc, the sorted encoded form is page=1&page_size=10&token=abc.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 礼包列表
 */
public class GiftListRequestData extends RequestData {
    private String token;
    private String page;
    private String page_size;
    public GiftListRequestData(Context ctx, String token, String page, String page_size) {
        super(ctx);
        this.token = token;
        this.page = page;
        this.page_size = page_size;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=gift&ac=getGiftList";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("page", page);
        params.put("page_size", page_size);
        return params;
    }
}
