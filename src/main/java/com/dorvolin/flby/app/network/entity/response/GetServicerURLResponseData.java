/*
 * Extracts a single url from a state-coded response, or the error msg when state is "0".
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetServicerURLResponseData extends ResponseData {

    private String state;
    private String msg;
    private String url;

    public GetServicerURLResponseData(String response) {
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
            // Any state other than "0" is treated as success and must carry a data object with a
            // url key; otherwise the exception leaves url null.
            if (state.equals("0")) {
                msg = jo.getString("msg");
            } else {
                JSONObject jo2 = new JSONObject(jo.getString("data"));
                url = jo2.getString("url");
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

    public String getUrl() {
        return url;
    }
}
