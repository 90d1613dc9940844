/*
 * Parses a user's gift list into six parallel arrays, one slot per gift: id, name, content, use
 * method, time limit and code. Parsing runs inside the base constructor, so the arrays are ready
 * when it returns. On state "1" the data array is read. Any other state stores only this class's
 * msg, which no getter here returns, since getMsg is the base one.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGiftListResponseData extends ResponseData {
	private String state;
    private String msg;
    private String data;
    
    /**
     * Index i of each array describes the same gift. An empty data array gives length-zero arrays
     * rather than null.
     */
    private String[] gift_id;
    private String[] name;
    private String[] content;
    private String[] use_method;
    private String[] limit_time;
    private String[] code;
	
	public UserGiftListResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataString(String datas){
		try {
			JSONObject jo = new JSONObject(datas);
            state = jo.getString("state");
            if (state.equals("1")){
            	data = jo.getString("data");
            	JSONArray jsonArray = new JSONArray(jo.getString("data"));
            	int size = jsonArray.length();
            	gift_id = new String[size];
            	name = new String[size];
            	content = new String[size];
            	use_method = new String[size];
            	limit_time = new String[size];
            	code = new String[size];
            	
            	for (int i = 0; i < size; i++){
            		JSONObject jsonObj = jsonArray.getJSONObject(i);
            		// get requires every key: a missing key ends parsing and leaves the later
            		// slots null. A JSON null is stored as the text "null".
            		gift_id[i] = String.valueOf(jsonObj.get("gift_id"));
            		name[i] = String.valueOf(jsonObj.get("name"));
            		content[i] = String.valueOf(jsonObj.get("content"));
            		use_method[i] = String.valueOf(jsonObj.get("use_method"));
            		limit_time[i] = String.valueOf(jsonObj.get("limit_time"));
            		code[i] = String.valueOf(jsonObj.get("code"));
            	}
            } else {
            	msg = jo.getString("msg");
            }
            
		} catch (JSONException e) {
            e.printStackTrace();
		}
	}
	
	@Override
	protected void parseDataJSON(JSONObject jso) {
		
	}
	
	public String[] getName(){
		return name;
	}
	
	public String[] getContent(){
		return content;
	}
	
	public String[] getUseMethod(){
		return use_method;
	}
	
	public String[] getLimitTime(){
		return limit_time;
	}
	
	public String[] getCode(){
		return code;
	}
	
	public String[] getGiftId(){
		return gift_id;
	}
}
