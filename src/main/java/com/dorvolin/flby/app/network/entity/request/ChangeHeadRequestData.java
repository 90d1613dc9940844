/*
 * Builds a profile edit request for the editInfo endpoint. The type and value are sent as given
 * along with the token, so what gets changed depends on the type the caller passes.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 修改头像
 */
public class ChangeHeadRequestData extends RequestData {
    private String token;
    private String type;
    private String value;

    public ChangeHeadRequestData(Context ctx, String token, String type, String value) {
        super(ctx);
        this.token = token;
        this.type = type;
        this.value = value;
    }
    @Override
    public String getRequestUrl() {
        return "https://user.sdk.example/?ct=user&ac=editInfo";
    }
    @Override
    public Map<String, String> buildRequestParams() {
        // No pairing between type and value is checked here.
        Map<String, String> params = super.buildRequestParams();
        params.put("token", token);
        params.put("type", type);
        params.put("value", value);
        return params;
    }
}
