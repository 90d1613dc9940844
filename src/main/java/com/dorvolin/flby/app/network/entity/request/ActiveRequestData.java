/*
 * Builds the activation request. Because it extends BaseRequestData, its parameters carry the
 * common device and app fields that class adds, followed by app version, name, package name and
 * screen size read from DeviceUtil through the stored context.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

import com.dorvolin.flby.util.DeviceUtil;

import java.util.Map;

/**
 * @Description: 激活接口
 *
 */
public class ActiveRequestData extends BaseRequestData {


	public ActiveRequestData(Context ctx) {
		super(ctx);
	}
	
	/**
	 * The value sent as app_version is whatever DeviceUtil.getAppVersionCode returns for mCtx.
	 */
	private String getAppVersion() {
		return DeviceUtil.getAppVersionCode(mCtx);
	}
	
	private String getAppName() {
		return DeviceUtil.getAppName(mCtx);
	}
	
	private String getPackageName() {
		return DeviceUtil.getPackageName(mCtx);
	}
	
	private String getScreenSize() {
		return DeviceUtil.getScreenSize(mCtx);
	}
	
	@Override
	public String getRequestUrl() {
		return "https://user.sdk.example/?ac=active";
	}

	@Override
	public Map<String, String> buildRequestParams() {
		// The four extra values are read afresh on each call of buildRequestParams, not cached in
		// fields.
		Map<String, String> params = super.buildRequestParams();
		params.put("app_version", getAppVersion());
		params.put("app_name", getAppName());
		params.put("package_name", getPackageName());
		params.put("screen_size", getScreenSize());
		return params;
	}
	
	
	
	
}
