/*
 * Builds the request that sends an H5 payment's order data and its sign to the pay host for
 * checking. It extends H5RequestData rather than BaseRequestData, so its common fields come from
 * that parent. The thirteen constructor values are then added verbatim, all as strings, including
 * money and time.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 校验H5支付签名
 */
public class CheckH5PaySignRequestData extends H5RequestData {

	private String user_id; // 用户id
	private String game_role_id; // 游戏角色id
	private String game_role_name; // 游戏角色名称
	private String cp_trade_sn; // 游戏订单号
	private String money; // 商品价格
	private String money_type; // 充值类型
	private String goods_id; // 商品id
	private String goods_name; // 商品名称
	private String goods_desc; // 商品描述
	private String server; // 服
	private String time; // 时间戳
	private String sign; // 签名
	private String app_id;

	/**
	 * All thirteen parameters are Strings in the same order as the fields, so a misordered call
	 * still compiles and sends values under the wrong keys.
	 */
	public CheckH5PaySignRequestData(Context ctx, String user_id, String game_role_id, String game_role_name,
			String cp_trade_sn, String money, String money_type, String goods_id, String goods_name, String goods_desc,
			String server, String time, String sign, String app_id) {
		super(ctx);
		this.user_id = user_id;
		this.game_role_id = game_role_id;
		this.game_role_name = game_role_name;
		this.cp_trade_sn = cp_trade_sn;
		this.money = money;
		this.money_type = money_type;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_desc = goods_desc;
		this.server = server;
		this.time = time;
		this.sign = sign;
		this.app_id = app_id;
	}

	@Override
	public String getRequestUrl() {
		return "https://pay.sdk.example/?ct=index&ac=checkH5PaySign";
	}

	@Override
	public Map<String, String> buildRequestParams() {
		// The sign is forwarded exactly as received; this class neither computes nor verifies it,
		// and it alters none of the other values before sending.
		Map<String, String> params = super.buildRequestParams();
		params.put("user_id", user_id);
		params.put("game_role_id", game_role_id);
		params.put("game_role_name", game_role_name);
		params.put("cp_trade_sn", cp_trade_sn);
		params.put("money", money);
		params.put("money_type", money_type);
		params.put("goods_id", goods_id);
		params.put("goods_name", goods_name);
		params.put("goods_desc", goods_desc);
		params.put("server", server);
		params.put("time", time);
		params.put("sign", sign);
		// put replaces any app_id the parent map may already hold with the one passed to the
		// constructor.
		params.put("app_id", app_id);
		return params;
	}

}
