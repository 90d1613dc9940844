/*
 * Parses a login-notice check reply into a state string and, when the state is "0", a msg.
 * getstates returns the state exactly as received.
 */
package com.dorvolin.flby.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckLoginNoticeResponseData extends ResponseData {
	private String state;
	private String msg;
	private String data; // 参数存储的地方   

	public CheckLoginNoticeResponseData(String content) {
		super(content);
	}

	@Override
	protected void parseDataJSON(JSONObject dataJSON) {

	}

	@Override
	protected void parseDataString(String datas) {
		// Writes the whole raw body to the error log under a fixed tag before parsing.
		Log.e("datas12321", datas);
		JSONObject jo;
		try {
			jo = new JSONObject(datas);
			state = jo.getString("state");
			if (state.equals("0")) {

				msg = jo.getString("msg");

			} 
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getMsg() {
		return msg;
	}

	public String getstates() {
		return state;
	}

}
