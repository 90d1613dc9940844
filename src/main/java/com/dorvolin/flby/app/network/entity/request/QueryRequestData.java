/*
 * Payment-status request for one platform order, sending order_sn and user_id; after sorting they
 * encode as order_sn=...&user_id=....
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 查询订单是否已支付
 */
public class QueryRequestData extends RequestData {

	private String order_sn; // 平台订单号
	private String user_id; // 用户id

	/**
	 * order_sn is the platform's order number, not the game's cp_trade_sn that is sent when
	 * ordering.
	 */
	public QueryRequestData(Context ctx, String order_sn, String user_id) {
		super(ctx);
		this.order_sn = order_sn;
		this.user_id = user_id;
	}

	@Override
	public String getRequestUrl() {
		return "https://pay.sdk.example/?ct=index&ac=query";
	}

	@Override
	public Map<String, String> buildRequestParams() {
		Map<String, String> params = super.buildRequestParams();
		params.put("order_sn", order_sn);
		params.put("user_id", user_id);
		return params;
	}

}
