/*
 * Parses a post detail reply along with its comment list. The headerdata object gives the post's
 * author, text, counters, like state and nine picture fields. The packagedata array gives one
 * entry per comment, spread over seven parallel arrays. This class reads those top-level keys
 * directly and checks no state. Parsing runs in the base constructor, so the getters are filled
 * when construction ends.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewDetailResponseData extends ResponseData {
	private String iconUrl; //用户头像url
	private String userName; //用户名
	private String release; //发布时间
	private String title; //帖子标题
	private String content; //帖子内容
	private String from; //发布来源platform
	private String views; //浏览次数
	private String comment; //评论次数
	private String isLike; //是/否已点赞
	private String like;
	/**
	 * The seven reviewer arrays are parallel: index i of each belongs to the i-th comment in
	 * packagedata.
	 */
	private String[] reviewerName;//评论者名字1，评论者名字2，……
	private String[] reviewerTime;//评论时间1，评论时间2，……
	private String[] reviewerContent;
	private String[] reviewer1;
	private String[] reviewer2;
	private String[] reviewer1Content;
	private String[] reviewerIconURL; 
	private String ph1Url; //帖子图片1
	private String ph2Url; //帖子图片2
	private String ph3Url; //帖子图片3
	private String ph4Url; //帖子图片4
	private String ph5Url; //帖子图片5
	private String ph6Url; //帖子图片6
	private String ph7Url; //帖子图片7
	private String ph8Url; //帖子图片8
	private String ph9Url; //帖子图片9
	
	public ReviewDetailResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataString(String data){
		try {
			JSONObject jo = new JSONObject(data);
			// headerdata is read as text and parsed again, so a reply without it leaves every
			// field of this class null.
			JSONObject joHeaderdata = new JSONObject(jo.getString("headerdata"));
			iconUrl = joHeaderdata.getString("iconUrl");
			userName = joHeaderdata.getString("userName");
			release = joHeaderdata.getString("release");
			title = joHeaderdata.getString("title");
			content = joHeaderdata.getString("content");
			from = joHeaderdata.getString("from");
			views = joHeaderdata.getString("views");
			comment = joHeaderdata.getString("comment");
			isLike = joHeaderdata.getString("isLike");
			like = joHeaderdata.getString("like");
			// All nine picture keys are required. A missing key throws and leaves that field, the
			// later picture fields and the whole comment list null.
			ph1Url = joHeaderdata.getString("ph1");
			ph2Url = joHeaderdata.getString("ph2");
			ph3Url = joHeaderdata.getString("ph3");
			ph4Url = joHeaderdata.getString("ph4");
			ph5Url = joHeaderdata.getString("ph5");
			ph6Url = joHeaderdata.getString("ph6");
			ph7Url = joHeaderdata.getString("ph7");
			ph8Url = joHeaderdata.getString("ph8");
			ph9Url = joHeaderdata.getString("ph9");

			JSONArray jsonArray = new JSONArray(jo.getString("packagedata"));
			// For example, three comments give seven arrays of length three, and an empty
			// packagedata gives length-zero arrays.
			int size = jsonArray.length();
			reviewerName = new String[size];
			reviewerTime = new String[size];
			reviewerIconURL = new String[size];
			reviewerContent = new String[size];
			reviewer1 = new String[size];
			reviewer2 = new String[size];
			reviewer1Content = new String[size];
			for (int i = 0; i < size; i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				reviewerName[i]=String.valueOf(jsonObj.get("reviewerName"));
				reviewerTime[i]=String.valueOf(jsonObj.get("reviewerTime"));
				// The icon is read from the reviewerIcon key.
				reviewerIconURL[i]=String.valueOf(jsonObj.get("reviewerIcon"));
				reviewerContent[i]=String.valueOf(jsonObj.get("reviewerContent"));
				reviewer1[i]=String.valueOf(jsonObj.get("reviewer1"));
				// String.valueOf turns a JSON null into the text "null". That text is swapped for
				// ["null"], a one-element array written as JSON text, so a null slot still holds
				// array text a caller can parse. A non-null array keeps its own JSON text, for
				// example ["a","b"].
				if(reviewer1[i].equals("null"))
				{
					reviewer1[i] = "[\"null\"]";
				}
				// reviewer2 and reviewer1Content below get the same null substitution as
				// reviewer1.
				reviewer2[i]=String.valueOf(jsonObj.get("reviewer2"));
				if(reviewer2[i].equals("null"))
				{
					reviewer2[i] = "[\"null\"]";
				}
				reviewer1Content[i]=String.valueOf(jsonObj.get("reviewer1Content"));
				if(reviewer1Content[i].equals("null"))
				{
					reviewer1Content[i] = "[\"null\"]";
				}
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void parseDataJSON(JSONObject datas) {
		
	}
	public String getIconUrl(){
		return iconUrl;
	}
	public String getUserName(){
		return userName;
	}
	
	public String getRelease(){
		return release;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getContent(){
		return content;
	}

	public String getFrom(){
		return from;
	}
	
	public String getViews(){
		return views;
	}
	
	public String getComment(){
		return comment;
	}
	
	public String getIsLike(){
		return isLike;
	}
	
	public String getLike(){
		return like;
	}
	
	public String[] getReviewerName(){
		return reviewerName;
	}
	
	public String[] getReviewerTime(){
		return reviewerTime;
	}
	
	public String[] getReviewerContent(){
		return reviewerContent;
	}
	
	public String[] getReviewer1(){
		return reviewer1;
	}
	
	public String[] getReviewer2(){
		return reviewer2;
	}
	
	public String[] getReviewer1Content(){
		return reviewer1Content;
	}
	
	public String[] getReviewerIconURL(){
		return reviewerIconURL;
	}
	
	public String getPh1URL() {
		return ph1Url;
	}
	
	public String getPh2URL() {
		return ph2Url;
	}
	
	public String getPh3URL() {
		return ph3Url;
	}
	
	public String getPh4URL() {
		return ph4Url;
	}
	
	public String getPh5URL() {
		return ph5Url;
	}
	
	public String getPh6URL() {
		return ph6Url;
	}
	public String getPh7URL() {
		return ph7Url;
	}
	
	public String getPh8URL() {
		return ph8Url;
	}
	public String getPh9URL() {
		return ph9Url;
	}
}
