/*
 * Registration reply; parseDataString reads the registered username from the data object under the
 * same response key the guest login reply uses.
 */
package com.dorvolin.flby.entity.response;

import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.config.SDKConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 注册结果，返回注册成功的用户名
 */
public class RegisterResponseData extends ResponseData {
    private String username;

    public RegisterResponseData(String response) {
        super(response);
    }

    @Override
    protected void parseDataString(String data) {
        try {
            JSONObject jo = new JSONObject(data).getJSONObject(SDKConstants._DATA);
            // A missing key gives ""; a missing data object or bad JSON leaves username null after
            // the stack trace is printed.
            username = jo.optString(SDKConstants._RESPONSE_USERNAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUsername() {
        return username;
    }
}
