/*
 * Reads only the top-level state of a reply as text, returned by getStates. The base class
 * separately keeps the same value as an int for getState and getError.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryResponseData extends ResponseData {
	private String state;
	
	public QueryResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataString(String datas){
		try {
			state = new JSONObject(datas).getString("state");
	    } catch (JSONException e) {
		    e.printStackTrace();
	    }
	}

	@Override
	protected void parseDataJSON(JSONObject jso) {
		
	}
	public String getStates(){
		return state;
	}
}
