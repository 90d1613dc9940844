/*
 * Abstract base that adds nothing to RequestData; subclasses supply the URL and the parameters.
 */
package com.dorvolin.flby.app.network.entity.request;

import android.content.Context;

/**
 * @Description: H5 页面发起的请求，签名与时间由页面带来
 */
public abstract class H5RequestData extends RequestData {
	public H5RequestData(Context ctx) {
		super(ctx);
	}
}
