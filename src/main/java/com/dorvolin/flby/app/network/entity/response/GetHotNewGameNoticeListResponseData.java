/*
 * Turns a JSON response string into a state code, an optional message and a "number" value read
 * from a nested "data" object, which the getters return.
 */
package com.dorvolin.flby.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHotNewGameNoticeListResponseData extends ResponseData {

    private String state;
    private String msg;
    private String data;
    private String number;

    public GetHotNewGameNoticeListResponseData(String response) {
        super(response);
    }

    @Override
    protected void parseDataJSON(JSONObject data) {

    }

    @Override
    protected void parseDataString(String datas) {
        Log.e("datas1145",datas);
        try {
            JSONObject jo = new JSONObject(datas);
            state = jo.getString("state");
            // "msg" is read only when the state is "0", so for other states getMsg returns null.
            if (state.equals("0")) {
                msg = jo.getString("msg");
            }
            // The "data" value is read as text and parsed again as JSON, so it must hold an object
            // with a "number" key.
            data = jo.getString("data");
            JSONObject jo2 = new JSONObject(data);
            number = jo2.getString("number");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getMsg() {
        return msg;
    }

    public String getstates() {
        return state;
    }

    public String getNumber() {
        return number;
    }
}
