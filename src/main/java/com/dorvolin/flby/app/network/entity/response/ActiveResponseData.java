/*
 * Response type whose parseDataJSON override is empty, so it extracts no fields of its own.
 */
package com.dorvolin.flby.app.network.entity.response;

import org.json.JSONObject;

public class ActiveResponseData extends ResponseData {

	public ActiveResponseData(String content) {
		super(content);
	}

	@Override
	protected void parseDataJSON(JSONObject dataJSON) {

	}

}
