/*
 * Parses a list of gifts into four parallel arrays indexed by position in the "data" array: id,
 * name, content and whether the gift has been received. The list is filled only for state "1"; any
 * other state stores msg.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListResponseData extends ResponseData {
    private String state;// 数据状态

    private String data;

    private String msg;// 错误码返回

    /**
     * gift_id, name, content and is_receive share one index, so slot i of each describes the same
     * gift.
     */
    private String[] gift_id;//礼包id

    private String[] name;//礼包名称

    private String[] content;

    private String[] is_receive;

    public GiftListResponseData(String response) {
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
            // With any state other than "1", the arrays are never created and their getters return
            // null.
            if (state.equals("1")) {
                data = jo.getString("data");

                // The data value is fetched a second time rather than reusing the field just set;
                // both read the same key.
                JSONArray jsonArray = new JSONArray(jo.getString("data"));
                int iSize = jsonArray.length();
                gift_id = new String[iSize];
                name = new String[iSize];
                content = new String[iSize];
                is_receive = new String[iSize];

                // If an element lacks one of the four keys, the loop stops there, leaving that
                // slot and all later slots null, while earlier gifts stay filled.
                for (int i = 0; i < iSize; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    gift_id[i] = String.valueOf(jsonObj.get("gift_id"));
                    name[i] = String.valueOf(jsonObj.get("name"));
                    content[i] = String.valueOf(jsonObj.get("content"));
                    // is_receive is kept as text, so a JSON boolean true becomes the string
                    // "true".
                    is_receive[i] = String.valueOf(jsonObj.get("is_receive"));

                }

            } else {
                msg = jo.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String[] getGiftId() {
        return gift_id;
    }

    public String[] getName() {
        return name;
    }

    public String[] getContent() {
        return content;
    }

    public String[] getIsReceive() {
        return is_receive;
    }
}
