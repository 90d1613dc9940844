/*
 * Request for the payment methods offered at checkout. It adds sdk_version to the parameters its
 * BaseRequestData parent supplies.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 获取收银台的支付方式列表
 */
public class PaymentRequestData extends BaseRequestData {

	private String sdk_version; // sdk版本

	public PaymentRequestData(Context ctx, String sdk_version) {
		super(ctx);
		this.sdk_version = sdk_version;
	}

	@Override
	public String getRequestUrl() {
		return "https://pay.sdk.example/?ct=index&ac=payment";
	}

	@Override
	public Map<String, String> buildRequestParams() {
		// super is called first so the parent's parameters stay in the map, with sdk_version added
		// on top.
		Map<String, String> params = super.buildRequestParams();
		params.put("sdk_version", sdk_version);
		return params;
	}

}
