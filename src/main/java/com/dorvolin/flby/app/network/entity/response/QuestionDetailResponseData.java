/*
 * Parses one support question together with its reply thread. The data object holds a problem
 * object, read into single text fields, and a reply array, read into three parallel arrays.
 * Parsing runs inside the base constructor. On state "1" both parts are filled; on any other state
 * only msg is set, and getMsg returns that in place of the base message.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailResponseData extends ResponseData {

	private String state;
	private String msg;
	private String datas;
	private String problem;
	private String reply;
	
	private String app_id;
	private String question_type;
	private String question_child;
	private String question_content;
	private String phone;
	private String qq;
	private String user_id;
	private String status;
	private String app_name;
	
	/**
	 * Parallel arrays: index i of each holds one entry of the reply array, in the order the reply
	 * lists them.
	 */
	private String[] is_user_reply;
	private String[] reply_content;
	private String[] reply_time;
	
	public QuestionDetailResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataString(String data){
		try {
			JSONObject jo = new JSONObject(data);
	        state = jo.getString("state");
            if (state.equals("1")){
            	datas = jo.getString("data");
            	
            	// problem and reply are taken as text and parsed again. problem must be an object
            	// and reply an array, or parsing stops at that step.
            	JSONObject jo2 = new JSONObject(datas);
            	problem = jo2.getString("problem");
            	reply = jo2.getString("reply");
            	
            	JSONObject jo3 = new JSONObject(problem);
            	// All nine problem keys are required. If one is missing, the exception leaves that
            	// field, the later problem fields and the whole reply thread null.
            	app_id = jo3.getString("app_id");
            	question_type = jo3.getString("question_type");
            	question_child = jo3.getString("question_child");
            	question_content = jo3.getString("question_content");
            	phone = jo3.getString("phone");
            	qq = jo3.getString("qq");
            	user_id = jo3.getString("user_id");
            	status = jo3.getString("status");
            	app_name = jo3.getString("app_name");
            	
            	JSONArray jsonArray = new JSONArray(reply);
            	// An empty reply array gives three arrays of length zero, so once parsing reaches
            	// this point callers can loop without a null check.
            	int size = jsonArray.length();
            	is_user_reply = new String[size];
            	reply_content = new String[size];
            	reply_time = new String[size];
            	
            	for (int i = 0; i < size; i++){
            		JSONObject jsonObj = jsonArray.getJSONObject(i);
            		// A JSON null becomes the text "null". A missing key throws and leaves the
            		// later slots null.
            		is_user_reply[i] = String.valueOf(jsonObj.get("is_user_reply"));
            		reply_content[i] = String.valueOf(jsonObj.get("reply_content"));
            		reply_time[i] = String.valueOf(jsonObj.get("reply_time"));
            	}
            } else {
            	msg = jo.getString("msg");
            }
	    } catch (JSONException e) {
		    e.printStackTrace();
	    }
	}
	
	@Override
	protected void parseDataJSON(JSONObject data){
		
	}
	
	public String getStates(){
		return state;
	}
	
	@Override
	public String getMsg() {
		return msg;
	}
	
	public String getAppId(){
		return app_id;
	}
	
	public String getQuestionType(){
		return question_type;
	}
	
	public String getQuestionChild(){
		return question_child;
	}
	
	public String getQuestionContent(){
		return question_content;
	}
	
	public String getPhone(){
		return phone;
	}
	
	public String getQQ(){
		return qq;
	}
	
	public String getUserId(){
		return user_id;
	}
	
	public String getStatus(){
		return status;
	}
	
	public String getAppName(){
		return app_name;
	}
	
	public String[] getIsUserReply(){
		return is_user_reply;
	}
	
	public String[] getReplyContent(){
		return reply_content;
	}
	
	public String[] getReplyTime(){
		return reply_time;
	}
}
