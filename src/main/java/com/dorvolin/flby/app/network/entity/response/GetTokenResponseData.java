/*
 * Parses a token response: state "0" yields an error msg, and any other state yields the user id,
 * user name and token from the nested data object.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenResponseData extends ResponseData {
    private String msg;
    private String state;//数据状态
    private String user_id;
    private String user_name;
    private String token;

    public GetTokenResponseData(String response) {
        super(response);
    }


    @Override
    protected void parseDataJSON(JSONObject data) {

    }

    @Override
    protected void parseDataString(String data) {

        try {
            JSONObject jo = new JSONObject(data);
            state = jo.getString("state");
            // Only state "0" is an error here; every other value is read as success.
            if (state.equals("0")) {
                msg = jo.getString("msg");
            } else {
                // data is read as text and parsed again; if any of user_id, user_name or token is
                // missing, the ones after it stay null, and getToken then returns null.
                JSONObject jo2 = new JSONObject(jo.getString("data"));
                user_id = jo2.getString("user_id");
                user_name = jo2.getString("user_name");
                token = jo2.getString("token");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getStates() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return user_id;
    }

    public String getUserName() {
        return user_name;
    }

    public String getToken() {
        return token;
    }
}
