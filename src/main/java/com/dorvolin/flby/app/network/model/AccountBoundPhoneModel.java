/*
 * Turns the raw response string of an asynchronous request into callbacks on the inherited
 * presenter mPresent. Empty input becomes an Error passed to onOpFail, and anything else is
 * wrapped in AccountBoundPhoneResponseData and passed to onOpSuccess.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.AccountBoundPhoneResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;

public class AccountBoundPhoneModel extends AsyncTaskModel {

	public AccountBoundPhoneModel(BasePresent basePresent, RequestData requestData) {
		super(basePresent, requestData);
	}

	public void onOpSuccess(ResponseData responseData) {
		mPresent.onModelSuccess(responseData);
		// Reports the same result a second time, with a fixed tag string, after the untagged call.
		mPresent.onModelSuccesses(responseData,"AccountCheckCodeResponseData");
	}

	
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	

	@Override
	protected void handleResponse(String response) {
		// TextUtils.isEmpty is true for both null and "", so a missing body also counts as
		// failure.
		if (TextUtils.isEmpty(response)) {
			Error error = new Error("404 error");
			onOpFail(error);
		} else {
			AccountBoundPhoneResponseData accountBoundPhoneResponseData = new AccountBoundPhoneResponseData(response);
			onOpSuccess(accountBoundPhoneResponseData);
		}
	}

	

}
