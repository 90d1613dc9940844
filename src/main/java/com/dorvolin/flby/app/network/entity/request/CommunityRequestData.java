/*
 * Builds the community request, adding the username and password to BaseRequestData's common
 * fields for a fixed community.json address.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 社区
 *
 */
public class CommunityRequestData extends BaseRequestData {

	private String username;
	private String password;
	
	public CommunityRequestData(Context ctx, String username, String password) {
		super(ctx);
		this.username = username;
		this.password = password;
	}

	@Override
	public String getRequestUrl() {
		return "https://user.sdk.example//community.json";
	}

	@Override
	public Map<String, String> buildRequestParams() {
		// Both values are sent as the constructor received them.
		Map<String, String> params = super.buildRequestParams();
		params.put("username", username);
		params.put("password", password);
		return params;
	}

}
