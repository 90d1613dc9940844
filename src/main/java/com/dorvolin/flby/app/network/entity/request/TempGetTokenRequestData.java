/*
 * Builds the signed POST parameter string for a token request. Subclasses supply the URL, and
 * buildRequestParams gathers device identifiers into a map. getEncodedRequestParams sorts the
 * keys, joins the pairs as key=value, appends a sign value and caches an unencoded copy.
 * getRawRequestParams returns that copy, so it is null until getEncodedRequestParams has run.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import com.dorvolin.flby.util.DeviceUtil;
import com.dorvolin.flby.app.network.util.MessageDigestHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TempGetTokenRequestData{
	private String code;
	private String app_id;
	private String time;
	/**
	 * Unencoded twin of the last encoded string, set only as a side effect of
	 * getEncodedRequestParams.
	 */
	private String rawRequestParams;
	protected Context mCtx;

	public TempGetTokenRequestData(Context context ,String code, String app_id, String time) {
		super();
		this.mCtx = context;
		this.code = code;
		this.app_id = app_id;
		this.time = time;
	}

	/**
	 * 返回带有签名的经过 URLEncode 的请求参数字符串
	 * @return
	 */
	public String getEncodedRequestParams() {
		try {
			// 经过 URLEncode 的参数列表字符串，格式为  p1=v1&p2=v2&...
			StringBuffer sb = new StringBuffer();

			// 原始的参数字符串，不经过URLEncode
			StringBuffer sb1 = new StringBuffer();
			Map<String, String> requestParams = buildRequestParams();

			// 对请求参数列表进行排序
			List<String> keys = new ArrayList<String>(requestParams.keySet());
			// Sorting fixes the pair order: for example, the base keys come out as imei then imsi,
			// since 'e' sorts before 's'.
			Collections.sort(keys);

			for (String paramKey : keys) {
				String paramValue = requestParams.get(paramKey);
				sb1.append(paramKey + "=" + paramValue + "&");
				// 处理返回值可能出现的中文字符
				sb.append(paramKey + "=" + URLEncoder.encode(paramValue, "utf-8") + "&");
			}
			// Drops the trailing '&'; an empty map would make substring(0, -1) throw.
			String s = sb.toString().substring(0, sb.length() - 1);
			rawRequestParams = sb1.toString().substring(0, sb1.length() - 1);
			// The sign covers only app_id, code and time plus a fixed suffix, not the sorted
			// parameters, and it is appended after all of them.
			String sign = MessageDigestHelper.MD5_DIGEST_HEX(app_id + code + time + "YOUR_SIGN_KEY");
			s += ("&" + "sign" + "=" + URLEncoder.encode(sign, "utf-8"));
			rawRequestParams += ("&" + "sign" + "=" + sign);
			return s;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only after URLEncoder raises UnsupportedEncodingException; callers then get an
		// empty string instead of parameters.
		return "";
	}


	/**
	 * 返回未经 URLEncode 的原始参数字符串（含签名）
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
	public abstract  String getRequestUrl();


	protected String getIMEI() {
		return DeviceUtil.getIMEI(mCtx);
	}

	protected String getIMSI() {
		return DeviceUtil.getIMSI(mCtx);
	}

	/**
	 * 返回 请求参数列表 MAP 对象
	 * @return MAP 对象，其中保存了请求 URL 中的参数列表
	 */
	public Map<String, String> buildRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", getIMEI());
		params.put("imsi", getIMSI());
		return params;
	}
}
