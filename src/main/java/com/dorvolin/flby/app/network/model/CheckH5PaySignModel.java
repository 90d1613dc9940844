/*
 * Maps the raw response string of a request built from H5RequestData through H5AsyncTaskModel to
 * presenter callbacks. Empty or null input becomes a fixed "404 error" Error passed to onOpFail,
 * and other input is wrapped in CheckH5PaySignResponseData and passed to onOpSuccess.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.H5RequestData;
import com.dorvolin.flby.app.network.entity.response.CheckH5PaySignResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;

public class CheckH5PaySignModel extends H5AsyncTaskModel {

	public CheckH5PaySignModel(BasePresent basePresent, H5RequestData requestData) {
		super(basePresent, requestData);
	}

	public void onOpSuccess(ResponseData responseData) {
		mPresent.onModelSuccess(responseData);
		// Reports the same result a second time with a fixed tag string, after the untagged call.
		mPresent.onModelSuccesses(responseData,"CheckH5PaySignResponseData");
	}

	
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	protected void handleResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			Error error = new Error("404 error");
			onOpFail(error);
		} else {
			CheckH5PaySignResponseData checkH5PaySignResponseData = new CheckH5PaySignResponseData(response);
			onOpSuccess(checkH5PaySignResponseData);
		}
	}

	

}
