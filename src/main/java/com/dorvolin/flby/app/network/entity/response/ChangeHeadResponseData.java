/*
 * Parses a reply for its state string and reads msg only when that state is "0".
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeHeadResponseData extends ResponseData {
	private String state;
	private String msg;

	public ChangeHeadResponseData(String content) {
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
			// Any state other than "0" leaves msg null, so getMsg returns null after a "1" reply.
			if (state.equals("0")) {

				msg = jo.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getStates() {
		return state;
	}

	@Override
	public String getMsg() {
		return msg;
	}

}
