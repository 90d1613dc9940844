/*
 * Parses the reply to a dynamic-password verification request into a
 * VerifyDynamicPasswordResponseData and passes it, or an Error when the reply is empty, to the
 * BasePresent given at construction.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.entity.response.VerifyDynamicPasswordResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;

public class VerifyDynamicPasswordModel extends AsyncTaskModel {

    public VerifyDynamicPasswordModel(BasePresent mPresent, RequestData mRequestData) {
        super(mPresent, mRequestData);
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        mPresent.onModelSuccess(responseData);
        // The tagged callback follows the untagged one, with this model's response type as the
        // tag.
        mPresent.onModelSuccesses(responseData,"VerifyDynamicPasswordResponseData");
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }

    @Override
    protected void handleResponse(String response) {
        // String.valueOf turns a null reply into the text "null" so it can still be logged before
        // the empty check.
        Log.e("response??",String.valueOf(response));
        if(TextUtils.isEmpty(response)) {
            Error error = new Error("404 error");
            onOpFail(error);
            Log.w("!!","404 error!!!");
        }else {
            VerifyDynamicPasswordResponseData mVerifyDynamicPasswordResponseData = new VerifyDynamicPasswordResponseData(response);
            onOpSuccess(mVerifyDynamicPasswordResponseData);
        }
    }
}
