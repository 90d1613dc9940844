/*
 * Base for every reply wrapper here. The constructor stores the raw text and parses it at once: it
 * first hands the whole text to parseDataString, then reads state, msg and the data object and
 * passes that object to parseDataJSON.
 */
package com.dorvolin.flby.app.network.entity.response;

import com.dorvolin.flby.entity.Error;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {

	
	private String rawResponse;
	private int state;
	private String msg;
	private JSONObject dataJSON;
	

	public ResponseData(String rawResponse) {
		this.rawResponse = rawResponse;
		this.state = -1;
		parseResponse(rawResponse);
	}
	
	public String getRawResponse() {
		return rawResponse;
	}
	
	private void parseResponse(String rawResponse){
		// Both hooks are called from the constructor, so subclass overrides run before the
		// subclass's own field initializers. A subclass field given an initializer would overwrite
		// what the hook stored.
		parseDataString(rawResponse);
		JSONObject responseJSON;
		try{
			responseJSON = new JSONObject(rawResponse);
			state = responseJSON.optInt("state", -1);
			msg = responseJSON.optString("msg", "");
			// optJSONObject gives null when data is missing or is not an object, such as an array,
			// so parseDataJSON overrides receive null in that case.
			dataJSON = responseJSON.optJSONObject("data");
            parseDataJSON(dataJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	protected void parseDataJSON(JSONObject jso) {
		
	}

	protected void parseDataString(String datas) {
		
	}
	
	public int getState() {
		return state;
	}
	
	public String getMsg(){
		return msg;
	}
	
	public JSONObject getDataJSON() {
		return dataJSON;
	}

	public Error getError() {
		// Any state other than 1 yields an Error. This includes -1 when the reply had no state or
		// could not be parsed, in which case msg is null.
		return (1 != state ? new Error(state, msg) : null);
	}
	
}
