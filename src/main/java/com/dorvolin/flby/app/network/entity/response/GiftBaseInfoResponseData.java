/*
 * Reads gift statistics: the platform total, this week's available count, the user's claimed total
 * and the app name. These come from "data" when state is "1"; otherwise the server's msg is
 * stored.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBaseInfoResponseData extends ResponseData {

    private String state;// 数据状态

    private String total;// 平台礼包总数

    private String current_week_total;// 本周可领礼包

    private String user_total;// 历史领取礼包

    private String msg;// 错误码返回

    private String app_name;


    public GiftBaseInfoResponseData(String response) {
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
            // Success requires exactly state "1"; any other value, including codes other than "0",
            // stores msg instead.
            if (state.equals("1")) {
                String string = jo.getString("data");
                JSONObject jo2 = new JSONObject(string);
                // All four values stay strings even when the server sends numbers, so callers must
                // parse them before doing arithmetic.
                total = jo2.getString("total");
                current_week_total = jo2.getString("current_week_total");
                user_total = jo2.getString("user_total");
                app_name = jo2.getString("app_name");
            } else {
                msg = jo.getString("msg");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These getters return null unless state was "1" and every key up to that one was present.
     */
    public String getTotal() {
        return total;
    }

    public String getCurrent_week_total() {
        return current_week_total;
    }

    public String getUser_total() {
        return user_total;
    }

    public String getApp_name() {
        return app_name;
    }
}
