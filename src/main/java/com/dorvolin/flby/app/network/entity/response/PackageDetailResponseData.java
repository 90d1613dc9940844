/*
 * Parses a gift package detail reply: the object under data supplies six text fields, read once in
 * the base constructor and then returned by the getters.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageDetailResponseData extends ResponseData {

	private String title; // 礼包名称
	private String endtime; // 礼包截止时间
	private String count; // 可以领取礼包激活码数量
	private String code; // 礼包激活码
	private String content; // 礼包内容
	private String method; // 领取方式
	
	public PackageDetailResponseData(String rawResponse) {
		super(rawResponse);
		
	}
	
	@Override
	protected void parseDataString(String data){
		try {
			JSONObject jo = new JSONObject(data);
			// No state is checked here. A reply without a data object, or one missing any of the
			// six keys, throws, and the remaining fields stay null because the exception is only
			// printed.
			JSONObject jo2 = new JSONObject(jo.getString("data"));
			title = jo2.getString("title");
			endtime = jo2.getString("endtime");
			count = jo2.getString("count");
			code = jo2.getString("code");
			content = jo2.getString("content");
			method = jo2.getString("method");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void parseDataJSON(JSONObject data){
		
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getEndtime(){
		return endtime;
	}
	
	public String getCount(){
		return count;
	}
	
	public String getCode(){
		return code;
	}
	
	public String getContent(){
		return content;
	}
	
	public String getMethod(){
		return method;
	}
}
