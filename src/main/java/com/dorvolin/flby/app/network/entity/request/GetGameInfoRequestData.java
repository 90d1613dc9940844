/*
 * Builds the game configuration request, adding the token passed to the constructor to the
 * parent's parameters for a fixed sys endpoint.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 获取游戏配置接口
 */
public class GetGameInfoRequestData extends RequestData {
    private String token;
    public GetGameInfoRequestData(Context ctx,String token) {
        super(ctx);
        this.token = token;
    }

    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=sys&ac=getGameInfo";
    }

    @Override
    public Map<String, String> buildRequestParams() {
        // The token is the only caller-supplied value here.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        return params;
    }
}
