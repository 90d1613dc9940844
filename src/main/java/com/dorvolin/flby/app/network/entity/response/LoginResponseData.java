/*
 * Parses a response with a header holding count and weekcount and a package list of gifts, each
 * with title, content, code and end time. No state field is checked; both "headerdata" and
 * "packagedata" must be present. The raw texts of both sections are also kept for callers.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseData extends ResponseData {

    private String count;
    private String weekcount;
    /**
     * headerdata and packagedata hold the raw text of their sections, separate from the values
     * parsed out of them.
     */
    private String headerdata;


    private String packagedata;

    private String[] title;
    private String[] content;
    private String[] code;
    private String[] endTime;


    public LoginResponseData(String response) {
        super(response);
    }

    @Override
    protected void parseDataJSON(JSONObject data) {

    }


    @Override
    protected void parseDataString(String data) {
        try {
            JSONObject jo = new JSONObject(data);
            headerdata = jo.getString("headerdata");
            // Both section keys are fetched before either is parsed, so if packagedata is missing,
            // count and weekcount also stay null.
            packagedata = jo.getString("packagedata");

            JSONObject jo2 = new JSONObject(headerdata);
            count = jo2.getString("count");
            weekcount = jo2.getString("weekcount");
            // Each element of packagedata fills one index across title, content, code and endTime.
            JSONArray jsonArray = new JSONArray(packagedata);
            int iSize = jsonArray.length();

            title = new String[iSize];
            content = new String[iSize];
            code = new String[iSize];
            endTime = new String[iSize];


            for (int i = 0; i < iSize; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                title[i] = String.valueOf(jsonObj.get("title"));
                content[i] = String.valueOf(jsonObj.get("content"));
                code[i] = String.valueOf(jsonObj.get("code"));
                // The JSON key is the lowercase "endtime", while the field is endTime.
                endTime[i] = String.valueOf(jsonObj.get("endtime"));

            }


        } catch (JSONException e) {
            // On any failure, parsing stops; the arrays keep the slots already filled and the
            // remaining slots stay null.
            e.printStackTrace();
        }

    }

    public String getCount() {
        return count;
    }

    public String getWeekcount() {
        return weekcount;
    }

    public String getHeaderdata() {
        return headerdata;
    }


    public String getPackagedata() {
        return packagedata;
    }

    public String[] getTitle() {
        return title;
    }

    public String[] getContent() {
        return content;
    }

    public String[] getCode() {
        return code;
    }


    public String[] getEndTime() {
        return endTime;
    }
}
