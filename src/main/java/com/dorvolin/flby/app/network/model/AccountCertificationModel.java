/*
 * Maps the raw response string of an asynchronous request to one presenter callback on the
 * inherited mPresent. An empty or null string yields a fixed "404 error" Error via onOpFail, and
 * any other string is wrapped in AccountCertificationResponseData and delivered via onOpSuccess.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.AccountCertificationResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;

public class AccountCertificationModel extends  AsyncTaskModel {

	public AccountCertificationModel(BasePresent basePresent, RequestData requestData) {
		super(basePresent, requestData);
	}

	/**
	 * Only the untagged presenter callback is made here, and no tag string is passed.
	 */
	public void onOpSuccess(ResponseData responseData) {
		mPresent.onModelSuccess(responseData);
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
			AccountCertificationResponseData accountCertificationResponseData = new AccountCertificationResponseData(response);
			onOpSuccess(accountCertificationResponseData);
		}
	}

}
