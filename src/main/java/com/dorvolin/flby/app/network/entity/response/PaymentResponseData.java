/*
 * Parses the list of payment methods into five parallel arrays: name, icon, icon image, pay type
 * and sub pay type. The base constructor runs parseDataString first, so the arrays are set by the
 * time a caller holds the object. On state "1" the data array is read. On any other state only msg
 * is set, and getMsg returns it instead of the base message.
 */
package com.dorvolin.flby.app.network.entity.response;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentResponseData extends ResponseData {
	private String state;
	private String msg;
	private String data;
	
	/**
	 * Index i across all five arrays describes the same method. For example, two methods give five
	 * arrays of length two, and an empty data array gives length-zero arrays, not null.
	 */
	private String[] name;
	private String[] icon;
	private String[] icon_image;
	private String[] pay_type;
	private String[] sub_pay_type;
	
	public PaymentResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataString(String datas){
		Log.e("pau>datas", datas);
		try {
			JSONObject jo = new JSONObject(datas);
	        state = jo.getString("state");
            if (state.equals("1")){
            	data = jo.getString("data");
            	JSONArray jsonArray = new JSONArray(jo.getString("data"));
            	int size = jsonArray.length();
            	name = new String[size];
            	icon = new String[size];
            	icon_image = new String[size];
            	pay_type = new String[size];
            	sub_pay_type = new String[size];
            	
            	for (int i = 0; i < size; i++){
            		JSONObject jsonObj = jsonArray.getJSONObject(i);
            		// get requires each key: a missing key ends parsing and leaves the later slots
            		// null. A JSON null is stored as the text "null".
            		name[i] = String.valueOf(jsonObj.get("name"));
            		icon[i] = String.valueOf(jsonObj.get("icon"));
            		icon_image[i] = String.valueOf(jsonObj.get("icon_image"));
            		pay_type[i] = String.valueOf(jsonObj.get("pay_type"));
            		sub_pay_type[i] = String.valueOf(jsonObj.get("sub_pay_type"));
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
	
	@Override
	public String getMsg(){
		return msg;
	}
	
	public String[] getName(){
		return name;
	}
	
	public String[]  getIcon(){
		return icon;
	}
	
	public String[]  getPayType(){
		return pay_type;
	}
	
	public String[]  getSubPayType(){
		return sub_pay_type;
	}
	
	public String[]  getIconImage(){
		return icon_image;
	}
}
