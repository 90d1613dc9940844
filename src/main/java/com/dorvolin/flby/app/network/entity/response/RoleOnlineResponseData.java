/*
 * Reads the state of a role online reply as text. State "1" sets msg to a fixed success text in
 * place of any server message; any other state takes msg from the reply. getMsg overrides the base
 * getter to return this msg, and getStates returns the text state.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleOnlineResponseData extends ResponseData {
	
	private String state;
	private String msg;
	
	public RoleOnlineResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataString(String data){
		try {
			JSONObject jo = new JSONObject(data);
		    state = jo.getString("state");
		    if(state.equals("1")){
			    msg = "认证成功";
		    } else {
			    msg = jo.getString("msg");
		    }
	    } catch (JSONException e) {
	    	e.printStackTrace();
	    }
	}
	
	@Override
	protected void parseDataJSON(JSONObject datas) {

	}
	
	public String getStates(){
		return state;
	}
	
	@Override
	public String getMsg(){
		return msg;
	}
}
