/*
 * Reads a claimed gift code and its expiry from a state-coded response. Here success is state "1",
 * and every other state reads msg instead.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftCodeResponseData extends ResponseData {
    private String data;
    private String state;//数据状态
    private String code;
    private String limit_time;
    private String msg;

    public GetGiftCodeResponseData(String response) {
        super(response);
    }


    @Override
    protected void parseDataJSON(JSONObject data) {

    }

    @Override
    protected void parseDataString(String datas) {

        try {

            JSONObject jo = new JSONObject(datas);
            state = jo.getString("state");
            // This is the reverse of the state "0" test used by the other parsers in this package:
            // an unexpected state such as "2" is treated as a failure and requires msg.
            if (state.equals("1")) {
                // The raw data text is kept in the field before being parsed for code and
                // limit_time.
                data = jo.getString("data");
                JSONObject jo2 = new JSONObject(data);
                code = jo2.getString("code");
                limit_time = jo2.getString("limit_time");
            } else {
                msg = jo.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getLimitTime() {
        return limit_time;
    }

    public String getstate() {
        return state;
    }
}
