/*
 * Parses a rebinding reply: state "1" yields a fixed success message, and any other state yields
 * the server's msg.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountChangeBoundResponseData extends ResponseData {
	private String state;
	private String msg;
	public AccountChangeBoundResponseData(String content) {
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
		state = jo.getString("state");
		if(state.equals("1"))
		{
			msg="改绑成功";
		}
		else
		{
			msg = jo.getString("msg");
		}
	} catch (JSONException e) {
		// On a parse error, state and msg keep whatever was set before the failure, so getMsg can
		// return null.
		e.printStackTrace();
	}
	}
	@Override
	public String getMsg() {
		return msg;
	}

}
