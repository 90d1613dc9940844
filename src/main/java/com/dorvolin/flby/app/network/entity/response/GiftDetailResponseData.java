/*
 * Parses one gift's details from a response whose "data" object holds the owning app id and name,
 * the gift name, content, usage method, creation and expiry times, and remaining quantity. Success
 * is state "1"; any other state stores msg instead.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailResponseData extends ResponseData {
    private String state;// 数据状态

    private String data;

    private String appId;// 归属游戏Id

    private String name;// 礼包名

    private String content;// 礼包内容

    private String use_method;// 使用方法

    private String limit_time;// 过期时间

    private String create_time;// 创建时间

    private String surplus_qty;// 剩余数量

    private String app_name;// 归属游戏名

    private String msg;

    public GiftDetailResponseData(String response) {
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
            // Only state "1" fills the detail fields; for every other state, all the getters below
            // return null.
            if (state.equals("1")) {

                // The raw data text is kept in the field and then parsed a second time into its
                // own object.
                data = jo.getString("data");

                JSONObject jo2 = new JSONObject(data);
                // The JSON key is app_id, while the field is appId.
                appId = jo2.getString("app_id");
                name = jo2.getString("name");
                content = jo2.getString("content");
                use_method = jo2.getString("use_method");
                limit_time = jo2.getString("limit_time");
                create_time = jo2.getString("create_time");
                // app_name is read before surplus_qty, so a missing app_name also leaves
                // surplus_qty null.
                app_name = jo2.getString("app_name");
                surplus_qty = jo2.getString("surplus_qty");
            } else {
                msg = jo.getString("msg");
            }
        } catch (JSONException e) {
            // A parse failure leaves every field after the failing key null while the earlier ones
            // keep their values.
            e.printStackTrace();
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUseMethod() {
        return use_method;
    }

    public String getLimitTime() {
        return limit_time;
    }

    public String getCreateTime() {
        return create_time;
    }

    public String getAppName() {
        return app_name;
    }

    public String getSurplusQty() {
        return surplus_qty;
    }
}
