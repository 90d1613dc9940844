/*
 * Order-creation request holding nineteen string fields, each copied from the constructor and sent
 * under its own name as the key. buildRequestParams adds all nineteen to the empty map from
 * RequestData. RequestData then sorts the keys and URL-encodes each value, so every argument must
 * be non-null.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 下单（收银台选择支付方式后创建订单）
 */
public class OrderRequestData extends RequestData {

	private String user_id; // 用户id
	private String money; // 商品价格
	private String money_type; // 充值类型
	private String app_id;
	private String app_channel; // 渠道
	private String device_id; // 设备id
	private String server; // 服
	private String cp_trade_sn; // 游戏订单号
	private String goods_id; // 商品id
	private String goods_name; // 商品名称
	private String game_role_id; // 游戏角色id
	private String game_role_name; // 游戏角色名称
	private String pay_type; // 支付方式
	private String sub_pay_type; // 子支付方式
	private String sdk_version; // sdk版本
	private String package_name; // 包名
	private String app_name; // 应用名称
	private String pay_method; // 支付途径
	private String platform; // 平台

	/**
	 * The arguments come in the same order as the fields. Swapping two neighbouring strings still
	 * compiles, so match positions carefully.
	 */
	public OrderRequestData(Context ctx, String user_id, String money, String money_type, String app_id,
			String app_channel, String device_id, String server, String cp_trade_sn, String goods_id,
			String goods_name, String game_role_id, String game_role_name, String pay_type, String sub_pay_type,
			String sdk_version, String package_name, String app_name, String pay_method, String platform) {
		super(ctx);
		this.user_id = user_id;
		this.money = money;
		this.money_type = money_type;
		this.app_id = app_id;
		this.app_channel = app_channel;
		this.device_id = device_id;
		this.server = server;
		this.cp_trade_sn = cp_trade_sn;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.game_role_id = game_role_id;
		this.game_role_name = game_role_name;
		this.pay_type = pay_type;
		this.sub_pay_type = sub_pay_type;
		this.sdk_version = sdk_version;
		this.package_name = package_name;
		this.app_name = app_name;
		this.pay_method = pay_method;
		this.platform = platform;
	}

	@Override
	public String getRequestUrl() {
		// This request goes to the pay host, not the user host that the account and gift requests
		// use.
		return "https://pay.sdk.example/?ct=index&ac=order";
	}

	@Override
	public Map<String, String> buildRequestParams() {
		// The order of the put calls does not matter, because getEncodedRequestParams sorts the
		// keys before joining them. For example, app_channel comes out first, money comes before
		// money_type, and user_id comes last.
		Map<String, String> params = super.buildRequestParams();
		params.put("user_id", user_id);
		params.put("money", money);
		params.put("money_type", money_type);
		params.put("app_id", app_id);
		params.put("app_channel", app_channel);
		params.put("device_id", device_id);
		params.put("server", server);
		params.put("cp_trade_sn", cp_trade_sn);
		params.put("goods_id", goods_id);
		params.put("goods_name", goods_name);
		params.put("game_role_id", game_role_id);
		params.put("game_role_name", game_role_name);
		params.put("pay_type", pay_type);
		params.put("sub_pay_type", sub_pay_type);
		params.put("sdk_version", sdk_version);
		params.put("package_name", package_name);
		params.put("app_name", app_name);
		params.put("pay_method", pay_method);
		params.put("platform", platform);
		return params;
	}

}
