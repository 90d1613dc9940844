/*
 * Request that sends a token and a verification key to a fixed URL, adding both to the map built
 * by RequestData.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

public class VerifyDynamicPasswordRequestData extends RequestData {
	private String token;
	private String key; // 验证码内容

	public VerifyDynamicPasswordRequestData(Context context, String token, String key) {
		super(context);
		this.token = token;
		this.key = key;
	}

	@Override
	public String getRequestUrl() {
		return "https://user-api.example/?ct=index&ac=verifyDynamicPassword";
	}

	/**
	 * 返回 请求参数列表 MAP 对象
	 * 
	 * @return MAP 对象，其中保存了请求 URL 中的参数列表
	 */
	@Override
	public Map<String, String> buildRequestParams() {
		// The keys token and key overwrite any inherited entries with the same names.
		Map<String, String> params = super.buildRequestParams();
		params.put("token", token);
		params.put("key", key);
		return params;
	}
}
