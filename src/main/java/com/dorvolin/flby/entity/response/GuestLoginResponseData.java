/*
 * Reads the guest's username and password from the data object of a login reply's raw text;
 * getPassword maps a null password to "".
 */
package com.dorvolin.flby.entity.response;

import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.config.SDKConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 游客登录结果中的游客账号与密码（密码只在首次创建游客时返回）
 */
public class GuestLoginResponseData extends ResponseData {
    private String username;
    private String password;

    public GuestLoginResponseData(LoginResponseData loginResponseData) {
        // Takes an existing login reply rather than a string, so the guest fields come from the
        // same response body as the login fields.
        super(loginResponseData.getRawResponse());
    }

    @Override
    protected void parseDataString(String data) {
        try {
            // optString turns absent keys into "", so null remains only when the data object is
            // missing or the text isn't JSON.
            JSONObject jo = new JSONObject(data).getJSONObject(SDKConstants._DATA);
            username = jo.optString(SDKConstants._RESPONSE_USERNAME);
            password = jo.optString(SDKConstants._PASSWORD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }
}
