/*
 * Contract for a cancellable task that reports its outcome through success or failure callbacks.
 */
package com.dorvolin.flby.app.network.model;

import com.dorvolin.flby.app.network.entity.response.ResponseData;

public interface  BaseModel {
	void executeTask();
	boolean cancelTask();
	
	void onOpSuccess(ResponseData responseData);
	void onOpFail(Error e);
}
