/*
 * Reads the state of a dynamic password check as text, and reads msg only when the state is "0".
 */
package com.dorvolin.flby.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyDynamicPasswordResponseData extends ResponseData {

	private String state;
	private String msg;
	
	public VerifyDynamicPasswordResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataString(String data){
		 Log.e("data>>>123", data);
		try {
			JSONObject jo = new JSONObject(data);
	        state = jo.getString("state");
	         Log.e("state>>>", state);
		    // For any state other than "0", including "1", msg stays null, and the overriding
		    // getMsg then returns null instead of the base message.
		    if (state.equals("0")) {
			   msg = jo.getString("msg");
			  
		    } 
	    } catch (JSONException e) {
		    e.printStackTrace();
	    }
	}

	@Override
	protected void parseDataJSON(JSONObject datas) {

	}
	
	public String getStates() {
		return state;
	}
	
	@Override
	public String getMsg(){
		return msg;
	}

}
