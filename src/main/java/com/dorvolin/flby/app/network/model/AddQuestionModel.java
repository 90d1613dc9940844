/*
 * Maps the raw response string of a request to presenter callbacks on the inherited mPresent.
 * Empty or null input fails with a fixed Error, and other input becomes AddQuestionResponseData.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.AddQuestionResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;

public class AddQuestionModel extends AsyncTaskModel {

	public AddQuestionModel(BasePresent basePresent, RequestData requestData) {
		super(basePresent, requestData);
	}

	public void onOpSuccess(ResponseData responseData) {
		mPresent.onModelSuccess(responseData);
		// Reports the same result a second time, tagged with a fixed string.
		mPresent.onModelSuccesses(responseData,"AddQuestionResponseData");
	}

	
	public void onOpFail(Error error) {
		mPresent.onModelFail(error);
	}

	@Override
	protected void handleResponse(String response) {
		if (TextUtils.isEmpty(response)) {
			Error error = new Error("404 error");
			onOpFail(error);
			// Logs the same message only after the presenter has been notified, so the log is
			// skipped if onOpFail throws.
			Logger.e("404 error");
		} else {
			AddQuestionResponseData mAddQuestionResponseData = new AddQuestionResponseData(response);
			onOpSuccess(mAddQuestionResponseData);
		}
	}

}
