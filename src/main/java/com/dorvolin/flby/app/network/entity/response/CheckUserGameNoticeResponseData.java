/*
 * Parses a game-notice check reply. State "1" reads type from a nested data object, and any other
 * state reads msg, so only one of type and msg gets set.
 */
package com.dorvolin.flby.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUserGameNoticeResponseData extends ResponseData {
	private String state;
	private String msg;
	private String data; // 参数存储的地方   
	private String type;

	public CheckUserGameNoticeResponseData(String content) {
		super(content);
	}

	@Override
	protected void parseDataJSON(JSONObject dataJSON) {

	}

	@Override
	protected void parseDataString(String datas) {
		Log.e("datas12322", datas);
		JSONObject jo;
		try {
			jo = new JSONObject(datas);
			state = jo.getString("state");
			if (state.equals("1")) {

				// data is kept as text and parsed again to reach type; a missing type throws and
				// leaves type null while data stays set.
				data = jo.getString("data");
				JSONObject jo2 = new JSONObject(data);
				type = jo2.getString("type");

			} else {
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

	public String getType() {
		return type;
	}

	public String getstates() {
		return state;
	}

}
