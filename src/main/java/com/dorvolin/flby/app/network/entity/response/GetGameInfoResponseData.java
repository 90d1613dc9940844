/*
 * Reads the game's name and logo from a state-coded response, or the error msg when state is "0".
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGameInfoResponseData extends ResponseData {

    private String msg;
    private String state;//数据状态
    private String app_logo;
    private String app_name;

    public GetGameInfoResponseData(String response) {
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
            // Any state other than "0", not only "1", takes the success branch, which then
            // requires a "data" object holding app_logo and app_name.
            if (state.equals("0")) {
                msg = jo.getString("msg");
            } else {
                // data is fetched as a string and parsed again into an object; if either key is
                // missing, the exception leaves app_name null even when app_logo was set.
                JSONObject jo2 = new JSONObject(jo.getString("data"));
                app_logo = jo2.getString("app_logo");
                app_name = jo2.getString("app_name");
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

    public String getAppLogo() {
        return app_logo;
    }

    public String getGameName() {
        return app_name;
    }
}
