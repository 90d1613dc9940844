/*
 * Turns a question-list reply into four parallel text arrays, one slot per question. The base
 * constructor hands the raw reply to parseDataString before this class's constructor body runs.
 * The fields here have no initializers, so the values that call stores are kept. On state "1" the
 * arrays are filled; on any other state only msg is set, and the arrays stay null.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQuestionListResponseData extends ResponseData {
	private String state;
    private String msg;
    private String data;
    
    /**
     * The four arrays are parallel: index i of each belongs to the i-th element of the data array.
     * For example, a list of 3 questions gives four arrays of length 3, and an empty list gives
     * length-zero arrays.
     */
    private String[] problem_user_id;
    private String[] question_type;
    private String[] status;
    private String[] create_time;
	
	public MyQuestionListResponseData(String rawResponse) {
		super(rawResponse);
	}
	
	@Override
	protected void parseDataString(String datas){
		try {
			JSONObject jo = new JSONObject(datas);
	        state = jo.getString("state");
            // state is read as text, so both a numeric 1 and the string "1" in the reply match
            // here.
            if (state.equals("1")){
            	data = jo.getString("data");
            	JSONArray jsonArray = new JSONArray(data);
            	int size = jsonArray.length();
            	problem_user_id = new String[size];
            	question_type = new String[size];
            	status = new String[size];
            	create_time = new String[size];
            	
            	for (int i = 0; i < size; i++){
            		JSONObject jsonObj = jsonArray.getJSONObject(i);
            		// get throws when a key is absent, which ends parsing through the catch and
            		// leaves the later slots null. A JSON null is stored as the text "null".
            		problem_user_id[i] = String.valueOf(jsonObj.get("problem_user_id"));
            		question_type[i] = String.valueOf(jsonObj.get("question_type"));
            		status[i] = String.valueOf(jsonObj.get("status"));
            		create_time[i] = String.valueOf(jsonObj.get("create_time"));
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
	
	public String[] getProblemUserId(){
		return problem_user_id;
	}
	
	public String[] getQuestionType(){
		return question_type;
	}
	
	public String[] getStatus(){
		return status;
	}
	
	public String[] getCreateTime(){
		return create_time;
	}
}
