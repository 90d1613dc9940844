/*
 * Parses the reply to a password change into a state code and, when state is "0", the server's
 * message.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatChangePasResponseData extends ResponseData {
    private String msg;
    private String state;

    public FloatChangePasResponseData(String response) {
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
            // Only state "0" reads msg; for every other state, msg stays null, and msg is not
            // required in the payload.
            if (state.equals("0")) {
                msg = jo.getString("msg");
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
}
