/*
 * Parses system settings: bucket, app and OSS URLs plus a telephone number. These are read from
 * "data" unless state is "0", in which case only msg is read.
 */
package com.dorvolin.flby.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSystemInfoResponseData extends ResponseData {

    private String state;
    private String msg;
    private String bucket_url;
    private String app_url;
    private String oss_url;
    private String tel;

    public GetSystemInfoResponseData(String response) {
        super(response);
    }

    @Override
    protected void parseDataJSON(JSONObject data) {

    }

    @Override
    protected void parseDataString(String data) {
        // The whole raw response body is written to the Android error log under the tag shown
        // before any parsing happens, so it appears in the log even if parsing later fails.
        Log.e("data>>GetSystem",data);

        try {
            JSONObject jo = new JSONObject(data);
            state = jo.getString("state");
            // Any state other than "0" enters the data branch.
            if (state.equals("0")) {
                msg = jo.getString("msg");
            } else {

                // The four keys are read in order; if one is missing, the ones after it stay null.
                // For example, without oss_url, tel is also left unset.
                JSONObject jo2 = new JSONObject(jo.getString("data"));
                bucket_url = jo2.getString("bucket_url");
                app_url = jo2.getString("app_url");
                oss_url = jo2.getString("oss_url");
                tel = jo2.getString("tel");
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

    public String getBucketUrl() {
        return bucket_url;
    }

    public String getTel() {
        return tel;
    }

    public String getAppUrl() {
        return app_url;
    }
    public String getOssUrl(){
        return oss_url;
    }

}
