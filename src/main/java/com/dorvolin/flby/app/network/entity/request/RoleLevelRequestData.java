/*
 * Role-level report carrying app, user, role, level and platform, plus optional time and
 * game_sign. The short constructor passes null for both optional values, and buildRequestParams
 * then leaves those keys out. So the short constructor's request sends five keys, while non-null
 * optional values raise that to seven.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import java.util.Map;

/**
 * @Description: 角色等级上报
 *
 */
public class RoleLevelRequestData extends RequestData {

	private String app_id;
	private String user_id;
	private String role_id; // 游戏角色id
	private String level; // 角色级别
	private String platform; // 游戏角色平台
	private String game_sign;
	private String time;

	public RoleLevelRequestData(Context ctx, String app_id, String user_id, String role_id, String level,
			String platform) {
		this(ctx, app_id, user_id, role_id, level, null, null, platform);
	}

	/**
	 * Watch the argument order: time comes before game_sign, and platform is last.
	 */
	public RoleLevelRequestData(Context ctx, String app_id, String user_id, String role_id, String level,
			String time, String game_sign, String platform) {
		super(ctx);
		this.app_id = app_id;
		this.user_id = user_id;
		this.role_id = role_id;
		this.level = level;
		this.time = time;
		this.game_sign = game_sign;
		this.platform = platform;
	}

	@Override
	public String getRequestUrl() {
		return "https://user.sdk.example/?ct=index&ac=roleLevel";
	}

	@Override
	public Map<String, String> buildRequestParams() {
		Map<String, String> params = super.buildRequestParams();
		params.put("app_id", app_id);
		params.put("user_id", user_id);
		params.put("role_id", role_id);
		params.put("level", level);
		params.put("platform", platform);
		if (time != null) params.put("time", time);
		if (game_sign != null) params.put("game_sign", game_sign);
		return params;
	}

}
