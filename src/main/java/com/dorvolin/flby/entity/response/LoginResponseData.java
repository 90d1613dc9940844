/*
 * Login reply shared by the login paths, holding the token, user id, auth type and game URL read
 * from the JSON data object. The getters return what parseDataString stored; only getAuthType
 * turns null into "".
 */
package com.dorvolin.flby.entity.response;

import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.config.SDKConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登录结果（账号、游客、注册后登录共用）
 */
public class LoginResponseData extends ResponseData {
    private String token;
    private String userId;
    private String authType; // "1" 时需验证动态密码
    private String gameUrl;

    public LoginResponseData(String response) {
        super(response);
    }

    @Override
    protected void parseDataString(String data) {
        try {
            // optString yields "" for absent keys, so only a missing data object or unparsable
            // text leaves all four fields null; the exception is printed, not thrown.
            JSONObject jo = new JSONObject(data).getJSONObject(SDKConstants._DATA);
            token = jo.optString(SDKConstants._RESPONSE_LOGIN_TOKEN);
            userId = jo.optString(SDKConstants.USER_ID);
            authType = jo.optString("auth_type");
            gameUrl = jo.optString(SDKConstants._RESPONSE_LOGIN_H5_GAME_URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthType() {
        return authType == null ? "" : authType;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
