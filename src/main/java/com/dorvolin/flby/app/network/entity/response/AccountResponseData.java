/*
 * Reads the user's profile from a nested data object into string fields that are exposed through
 * getters.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountResponseData extends ResponseData {
	private String datas;
	private String qq;
	private String weixin;
	private String email;
	private String name;
	private String idcard;
	private String username;
	private String headimg;
	private String phone;
	private String level;
	public AccountResponseData(String content) {
		super(content);
	}

	@Override
	protected void parseDataJSON(JSONObject dataJSON) {

	}
	@Override
	protected void parseDataString(String data) {
		JSONObject jo;
		try {
			jo = new JSONObject(data);
			// data is fetched as text and then parsed again, which accepts either an embedded
			// object or a string containing one.
			datas = jo.getString("data");
			JSONObject jo2 = new JSONObject(datas);
			// Fields are filled in this order, and getString throws on a missing key. For example,
			// if qq is absent, username and headimg stay set while qq through level remain null.
			username = jo2.getString("username");
			headimg = jo2.getString("headimg");
			qq = jo2.getString("qq");
			weixin = jo2.getString("weixin");
			email = jo2.getString("email");
			name = jo2.getString("name");
			idcard = jo2.getString("idcard");
			phone = jo2.getString("phone");
			level = jo2.getString("level");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getQQ() {
		return qq;
	}
	public String getWeixin() {
		return weixin;
	}
	public String getEmail() {
		return email;
	}
	public String getName() {
		return name;
	}

	public String getIdcard() {
		return idcard;
	}
	public String getUsername() {
		return username;
	}
	public String getHeadimg() {
		return headimg;
	}
	public String getPhone() {
		return phone;
	}
	public String getLevel() {
		return level;
	}
}
