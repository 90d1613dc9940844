/*
 * Turns a payment-log reply into four parallel arrays, where index i of pay_time, server, money
 * and app_name describes the same record.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountPayLogResponseData extends ResponseData {
	private String datas;
	private String[] pay_time;
	private String[] server;
	private String[] money;
	private String[] app_name;
	public AccountPayLogResponseData(String content) {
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
			// getString returns a nested array as its JSON text, so re-parsing works whether data
			// is an array or a string holding one.
			datas = jo.getString("data");
			// 转换为JSON数组
			JSONArray jsonArray = new JSONArray(datas);
			// 返回数组的长度
			int iSize = jsonArray.length();
			pay_time=new String[iSize];
			server=new String[iSize];
			money=new String[iSize];
			app_name=new String[iSize];
			for (int i = 0; i < iSize; i++) {
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				// String.valueOf turns numbers into text and a JSON null into "null". A missing
				// key throws and leaves this slot and all later slots null.
				pay_time[i] = String.valueOf(jsonObj.get("pay_time"));
				server[i] = String.valueOf(jsonObj.get("server"));
				money[i] = String.valueOf(jsonObj.get("money"));
				app_name[i] = String.valueOf(jsonObj.get("app_name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String[] getPayTime() {
		return pay_time;
	}
	public String[] getServer() {
		return server;
	}
	public String[] getMoney() {
		return money;
	}
	public String[] getAppName() {
		return app_name;
	}
}
