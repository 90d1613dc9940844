/*
 * When state is "1", parses a question-and-answer list into two parallel arrays, where index i of
 * question matches index i of answer. Otherwise it stores the server's msg, and the arrays stay
 * null.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonQuestionListResponseData extends ResponseData {
	private String state;
	private String msg;
	private String data; // 参数存储的地方
	private String[] question;
	private String[] answer;

	public CommonQuestionListResponseData(String content) {
		super(content);
	}

	@Override
	protected void parseDataJSON(JSONObject dataJSON) {

	}

	@Override
	protected void parseDataString(String data) {
		JSONObject jo;
		try {
			jo = new JSONObject(data);
			state = jo.getString("state");
			if (state.equals("1")) {
				String string = jo.getString("data");
				// 转换为JSON数组
				JSONArray jsonArray = new JSONArray(string);
				// 返回数组的长度
				int iSize = jsonArray.length();
				// Both arrays are sized up front, so an entry missing question or answer throws
				// mid-loop and leaves its own slots and all later slots null.
				question = new String[iSize];
				answer = new String[iSize];
				for (int i = 0; i < iSize; i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					question[i] = String.valueOf(jsonObj.get("question"));
					answer[i] = String.valueOf(jsonObj.get("answer"));
				}
			} else {
				msg = jo.getString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String[] getQuestion() {
		return question;
	}

	public String[] getAnswer() {
		return answer;
	}
}
