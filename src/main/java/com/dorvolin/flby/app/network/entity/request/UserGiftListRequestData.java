/*
 * Request for a paged gift list, posted to a fixed URL, with token, page and page_size added to
 * the parameters built by RequestData.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

public class UserGiftListRequestData extends RequestData {
	private String token;
	private String page;
	private String page_size;

	public UserGiftListRequestData(Context context, String token, String page, String page_size) {
		super(context);
		this.token = token;
		this.page = page;
		this.page_size = page_size;
	}

	@Override
	public String getRequestUrl() {
		return "https://user-api.example/?ct=gift&ac=getUserGiftList";
	}

	/**
	 * 返回 请求参数列表 MAP 对象
	 * 
	 * @return MAP 对象，其中保存了请求 URL 中的参数列表
	 */
	@Override
	public Map<String, String> buildRequestParams() {
		// put replaces any inherited entry that has the same key, so these three values take
		// precedence.
		Map<String, String> params = super.buildRequestParams();
		params.put("token", token);
		params.put("page", page);
		params.put("page_size", page_size);
		return params;
	}
}
