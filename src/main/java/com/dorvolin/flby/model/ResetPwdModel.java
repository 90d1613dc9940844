/*
 * Sends a password reset request through AsyncTaskModel and passes the outcome to the presenter.
 * The raw reply reaches handleResponse on the main thread, which chooses between onOpSuccess and
 * onOpFail, and both of those forward to the presenter.
 */
package com.dorvolin.flby.model;

import android.text.TextUtils;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.entity.Error;
import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.entity.response.ResetPwdResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.present.BasePresent;

public class ResetPwdModel extends AsyncTaskModel {

    public ResetPwdModel(BasePresent basePresent, RequestData requestData) {
        super(basePresent, requestData);
    }

    @Override
    public void onOpSuccess(ResponseData result) {
        mPresent.onModelSuccess(result);
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }

    @Override
    protected void handleResponse(String response) {
        // A null or empty string reports NULL_ERR. Otherwise success needs the parsed state to
        // equal STATE_SUCCESS, and any other state forwards the error read from the reply.
        if(TextUtils.isEmpty(response)) {
            onOpFail(SDKConstants.NULL_ERR);
        } else {
            ResetPwdResponseData result = new ResetPwdResponseData(response);
            if(SDKConstants.STATE_SUCCESS == result.getState()) {
                onOpSuccess(result);
            } else {
                onOpFail(result.getError());
            }
        }
    }

}
