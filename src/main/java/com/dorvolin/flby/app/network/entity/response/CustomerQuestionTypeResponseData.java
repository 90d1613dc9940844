/*
 * Decodes the list of customer question categories. If state is "1", each element of the "data"
 * array becomes one index across the type, text, child and prompt arrays. Any other state stores
 * only the server's msg. Callers read the arrays through the getters.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerQuestionTypeResponseData extends ResponseData {
    //---------------------解析数据-----------------------------------

    private String state;// 状态码

    private String data;// 数据

    private String account;// 账号

    private String msg;// 错误码返回
    //--------------------解析children------------------------------------
    private String type[];

    private String text[];

    private String child[];

    /**
     * Only set for entries whose child list is empty; every other slot stays null.
     */
    private String prompt[];//子元素的输入框提示文本
    //--------------------------解析children------------------------------------


    public CustomerQuestionTypeResponseData(String response) {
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

            // The arrays are created only on state "1", so with any other state the array getters
            // return null and only getMsg has a value.
            if (state.equals("1")) {
                String string = jo.getString("data");

                JSONArray jsonArray = new JSONArray(string);

                int iSize = jsonArray.length();

                type = new String[iSize];
                text = new String[iSize];
                child = new String[iSize];
                prompt = new String[iSize];


                for (int i = 0; i < iSize; i++) {

                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    type[i] = String.valueOf(jsonObj.get("type"));
                    text[i] = String.valueOf(jsonObj.get("text"));
                    // child is kept as the raw JSON text of the value, not as a parsed list.
                    child[i] = String.valueOf(jsonObj.get("child"));
                    // An empty child list "[]" is replaced with a one-element list holding the
                    // string "null". Only in this case is prompt read, so prompt must be present
                    // on childless entries.
                    if (child[i].equals("[]")) {
                        child[i] = "[\"null\"]";
                        prompt[i] = String.valueOf(jsonObj.get("prompt"));
                    }
                }
            } else {
                msg = jo.getString("msg");
            }


        } catch (JSONException e) {
            // A missing key on an element ends the loop early; the later slots in all four arrays
            // stay null.
            e.printStackTrace();
        }

    }

    public String getMsg() {
        return msg;
    }

    public String[] getType() {
        return type;
    }

    public String[] getText() {
        return text;
    }

    public String[] getChild() {
        return child;
    }

    public String[] getPrompt() {
        return prompt;
    }
}
