/*
 * Parses an order-creation reply into payment fields: pay type, sub pay type, order number, and
 * the html, url and params values the payment step reads. Parsing happens inside the base
 * constructor through parseDataString, so the getters are filled once the object is built. A state
 * other than "1" fills only msg, which getMsg returns in place of the base class message.
 */
package com.dorvolin.flby.app.network.entity.response;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderResponseData extends ResponseData {
	private String state;
	private String msg;
	private String pay_type;
	private String sub_pay_type;
	private String url;
	private String order_sn;
	private String html;
	private String params;
    private String data;
	
	public OrderResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataString(String datas){
		 Log.e("datas>>order22", datas);
		try {
			JSONObject jo = new JSONObject(datas);
            state = jo.getString("state");
            if (state.equals("1")){
            	// data is read as text and parsed again as an object. pay_type, sub_pay_type and
            	// order_sn are required; a missing one stops parsing and leaves the rest null.
            	data = jo.getString("data");
            	JSONObject jo2 = new JSONObject(data);
            	pay_type = jo2.getString("pay_type");
	        	sub_pay_type = jo2.getString("sub_pay_type");
	        	order_sn = jo2.getString("order_sn");
	        	
	        	// Every branch of this chain reads the same html, url and params keys. The
	        	// pay_type and sub_pay_type pair only picks which branch runs, not which fields
	        	// get set. Each of the three keys is required, and a missing one leaves it and the
	        	// later fields null.
	        	if (pay_type.equals("nowpay") && sub_pay_type.equals("wechatpay")) {
	        		html = jo2.getString("html");
	        		url = jo2.getString("url");
	        		params = jo2.getString("params");
	        	} else if (pay_type.equals("nowpay") && sub_pay_type.equals("alipay")) {
	        		html = jo2.getString("html");
	        		url = jo2.getString("url");
	        		params = jo2.getString("params");
	        	} else if (pay_type.equals("alipay") && sub_pay_type.equals("alipay")) {
	        		html = jo2.getString("html");
	        		url = jo2.getString("url");
	        		params = jo2.getString("params");
	        	} else if (pay_type.equals("wftpay") && (sub_pay_type.equals("wechatpay") || sub_pay_type.equals("alipay")||sub_pay_type.equals("qqpay"))) {
	        		html = jo2.getString("html");
	        		url = jo2.getString("url");
	        		params = jo2.getString("params");
	        	} else {
	        		html = jo2.getString("html");
	        		url = jo2.getString("url");
	        		params = jo2.getString("params");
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
	/**
	 * Returns the text state kept by this class. It is separate from the base getState, which
	 * returns the int that ResponseData parsed from the same key.
	 */
	public String getStates(){
		return state;
	}

	@Override
	public String getMsg(){
		return msg;
	}
	
	public String getPayType(){
		return pay_type;
	}
	
	public String getSubPayType(){
		return sub_pay_type;
	}
	
	public String getOrderSn(){
		return order_sn;
	}
	
	public String getUrl(){
		return url;
	}
	
	public String getHtml(){
		return html;
	}
	
	public String getParams(){
		return params;
	}
}
