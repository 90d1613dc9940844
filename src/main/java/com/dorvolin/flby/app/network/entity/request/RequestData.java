/*
 * Base class for request objects. Subclasses give a URL and extend the parameter map, and this
 * class turns that map into a sorted query string, with POST as the default method.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 请求数据基类，参数排序并经过 URLEncode
 */
public abstract class RequestData {
	private String rawRequestParams;
	protected Context mCtx;

	public RequestData(Context context) {
		super();
		this.mCtx = context;
	}

	/**
	 * 返回经过 URLEncode 的请求参数字符串
	 * @return
	 */
	public String getEncodedRequestParams() {
		// Keys are sorted as strings and joined with a leading & that is stripped at the end. For
		// example, {token: "a b", page: "1"} gives page=1&token=a+b, and the raw form
		// page=1&token=a b. An empty map gives empty strings.
		try {
			// 经过 URLEncode 的参数列表字符串，格式为  p1=v1&p2=v2&...
			StringBuffer sb = new StringBuffer();

			// 原始的参数字符串，不经过URLEncode
			StringBuffer sb1 = new StringBuffer();
			Map<String, String> requestParams = buildRequestParams();

			// 对请求参数列表进行排序
			List<String> keys = new ArrayList<String>(requestParams.keySet());
			Collections.sort(keys);

			for (String paramKey : keys) {
				String paramValue = requestParams.get(paramKey);
				sb1.append("&" + paramKey + "=" + paramValue);
				// 处理返回值可能出现的中文字符
				sb.append("&" + paramKey + "=" + URLEncoder.encode(paramValue, "utf-8"));
			}
			// rawRequestParams is set only here, so getRawRequestParams returns null until this
			// method has run.
			rawRequestParams = sb1.length() > 0 ? sb1.substring(1) : "";
			return sb.length() > 0 ? sb.substring(1) : "";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 返回未经 URLEncode 的原始参数字符串
	 * @return
	 */
	public String getRawRequestParams() {
		return rawRequestParams;
	}

	/**
	 * 返回用以确定应使用哪种请求方法去提交请求的方法，取值为GET/POST
	 * @return 请求方法
	 */
	public String getRequestMethod() {
		return "POST";
	}

	/** 返回用以向服务端发送请求使用的 url */
	public abstract String getRequestUrl();

	/**
	 * 返回 请求参数列表 MAP 对象
	 * @return MAP 对象，其中保存了请求 URL 中的参数列表
	 */
	public Map<String, String> buildRequestParams() {
		return new HashMap<String, String>();
	}
}
