/*
 * Reply to the recovery-code request; parseDataString takes the account bound to the phone out of
 * the nested data object.
 */
package com.dorvolin.flby.entity.response;

import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.config.SDKConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 找回密码发送验证码结果，返回手机绑定的账号
 */
public class FindPwdSendSmsResponseData extends ResponseData {
    private String account;

    public FindPwdSendSmsResponseData(String response) {
        super(response);
    }

    @Override
    protected void parseDataString(String data) {
        try {
            // A missing data object or non-JSON text only prints the exception and leaves account
            // null; a missing account key gives "".
            JSONObject jo = new JSONObject(data).getJSONObject(SDKConstants._DATA);
            account = jo.optString(SDKConstants._ACCOUNT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAccount() {
        return account;
    }
}
