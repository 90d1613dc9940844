/*
 * Decodes a community feed response into a header block and a list of posts. The header's
 * allViews, post and attention values are read from the "headerdata" object. Each "packagedata"
 * entry is routed by its type: "1" entries supply a featured topTitle, and "2" entries supply a
 * full post with author, text, counters and up to nine picture slots. The arrays are sized by
 * counting types first and are then filled by a second pass. Callers read the results through the
 * getters after parsing.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityResponseData extends ResponseData {

    private String allViews;// 浏览量
    private String post;//帖子
    private String attention;// 关注数
    /**
     * One slot per packagedata entry in array order, including entries whose type is neither "1"
     * nor "2"; its length is the total entry count, not the post count.
     */
    private String[] type;// 帖子类型

    /**
     * Sized to the number of type "1" entries and filled in the order those entries appear,
     * skipping all other types.
     */
    private String[] topTitle;// 精选头标题

    /**
     * This array and every array below it through ph9 share one index: slot k of each holds the
     * k-th type "2" entry, so the same k across arrays describes one post.
     */
    private String[] title;// 帖子图片标题
    private String[] userName;// 用户名
    private String[] iconUrl;// 用户头像
    private String[] release;// 发布人员
    private String[] content;// 内容
    private String[] from;// 来自
    private String[] comment;// 评论数
    private String[] isLike;// 是否点赞
    private String[] like;// 点赞数
    private String[] views;// 浏览量

    /**
     * ph1 to ph9 are nine separate picture slots per post; a JSON null value is stored as the text
     * "null" by String.valueOf.
     */
    private String[] ph1;// 图片url
    private String[] ph2;
    private String[] ph3;
    private String[] ph4;
    private String[] ph5;
    private String[] ph6;
    private String[] ph7;
    private String[] ph8;
    private String[] ph9;


    /**
     * Counters that size the arrays; they are only incremented by the counting pass in
     * parseDataString.
     */
    private int typeOneCount = 0;
    private int typeTwoCount = 0;


    public CommunityResponseData(String response) {
        super(response);
    }

    @Override
    protected void parseDataJSON(JSONObject data) {

    }

    @Override
    protected void parseDataString(String data) {

        try {
            JSONObject jo = new JSONObject(data);
            // headerdata is read as a string and then parsed a second time into its own object; if
            // any of its three keys is missing, the JSONException skips the rest of the method and
            // the packagedata arrays stay null.
            JSONObject jo2 = new JSONObject(jo.getString("headerdata"));
            allViews = jo2.getString("allViews");
            post = jo2.getString("post");
            attention = jo2.getString("attention");


            JSONArray jsonArray = new JSONArray(jo.getString("packagedata"));
            int iSize = jsonArray.length();
            type = new String[iSize];

            // First pass records each entry's type as text, so a numeric 1 and a string "1" both
            // become "1" and compare equal below.
            for (int i = 0; i < iSize; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                type[i] = String.valueOf(jsonObj.get("type"));
            }

            // Counting pass: with types "1","2","1","2","2", typeOneCount ends at 2 and
            // typeTwoCount at 3. Types other than these two are counted by neither counter and are
            // also skipped by the fill loop, so the array sizes match what gets written.
            for (int i = 0; i < iSize; i++) {
                if (type[i].equals("1")) {
                    typeOneCount++;
                    continue;
                }
                if (type[i].equals("2")) {
                    typeTwoCount++;
                }
            }

            topTitle = new String[typeOneCount];
            title = new String[typeTwoCount];
            userName = new String[typeTwoCount];
            iconUrl = new String[typeTwoCount];
            release = new String[typeTwoCount];
            content = new String[typeTwoCount];
            from = new String[typeTwoCount];
            comment = new String[typeTwoCount];
            isLike = new String[typeTwoCount];
            like = new String[typeTwoCount];
            views = new String[typeTwoCount];
            ph1 = new String[typeTwoCount];
            ph2 = new String[typeTwoCount];
            ph3 = new String[typeTwoCount];
            ph4 = new String[typeTwoCount];
            ph5 = new String[typeTwoCount];
            ph6 = new String[typeTwoCount];
            ph7 = new String[typeTwoCount];
            ph8 = new String[typeTwoCount];
            ph9 = new String[typeTwoCount];


            // Separate write cursors: x indexes topTitle and y indexes the post arrays, so each
            // category is packed densely regardless of how the types are interleaved.
            int x = 0;
            int y = 0;

            for (int j = 0; j < iSize; j++) {

                JSONObject jsonObj = jsonArray.getJSONObject(j);

                // In the example "1","2","1","2","2", the entry at array index 3 is the second
                // type "2" entry, so it is written at y = 1.
                if (String.valueOf(jsonObj.get("type")).equals("1")) {
                    topTitle[x++] = String.valueOf(jsonObj.get("topTitle"));
                } else if (String.valueOf(jsonObj.get("type")).equals("2")) {
                    iconUrl[y] = String.valueOf(jsonObj.get("iconUrl"));
                    userName[y] = String.valueOf(jsonObj.get("userName"));
                    release[y] = String.valueOf(jsonObj.get("release"));
                    title[y] = String.valueOf(jsonObj.get("title"));
                    content[y] = String.valueOf(jsonObj.get("content"));
                    from[y] = String.valueOf(jsonObj.get("from"));
                    views[y] = String.valueOf(jsonObj.get("views"));
                    ph1[y] = String.valueOf(jsonObj.get("ph1"));
                    ph2[y] = String.valueOf(jsonObj.get("ph2"));
                    ph3[y] = String.valueOf(jsonObj.get("ph3"));
                    ph4[y] = String.valueOf(jsonObj.get("ph4"));
                    ph5[y] = String.valueOf(jsonObj.get("ph5"));
                    ph6[y] = String.valueOf(jsonObj.get("ph6"));
                    ph7[y] = String.valueOf(jsonObj.get("ph7"));
                    ph8[y] = String.valueOf(jsonObj.get("ph8"));
                    ph9[y] = String.valueOf(jsonObj.get("ph9"));
                    comment[y] = String.valueOf(jsonObj.get("comment"));
                    isLike[y] = String.valueOf(jsonObj.get("isLike"));

                    // y is advanced only on this last write, so every field of one post lands at
                    // the same index before the cursor moves on.
                    like[y++] = String.valueOf(jsonObj.get("like"));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getAllViews() {
        return allViews;
    }

    public String getPost() {
        return post;
    }

    public String getAttention() {
        return attention;
    }

    public String[] getType() {
        return type;
    }

    public String[] getTopTitle() {
        return topTitle;
    }

    public String[] getTitle() {
        return title;
    }

    public String[] getUserName() {
        return userName;
    }

    public String[] getIconUrl() {
        return iconUrl;
    }

    public String[] getRelease() {
        return release;
    }

    public String[] getContent() {
        return content;
    }

    public String[] getFrom() {
        return from;
    }

    public String[] getComment() {
        return comment;
    }

    public String[] getIsLike() {
        return isLike;
    }

    public String[] getLike() {
        return like;
    }

    public String[] getViews() {
        return views;
    }

    public String[] getPh1() {
        return ph1;
    }

    public String[] getPh2() {
        return ph2;
    }

    public String[] getPh3() {
        return ph3;
    }

    public String[] getPh4() {
        return ph4;
    }

    public String[] getPh5() {
        return ph5;
    }

    public String[] getPh6() {
        return ph6;
    }

    public String[] getPh7() {
        return ph7;
    }

    public String[] getPh8() {
        return ph8;
    }

    public String[] getPh9() {
        return ph9;
    }
}
