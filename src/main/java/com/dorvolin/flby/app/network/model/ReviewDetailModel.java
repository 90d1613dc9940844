/*
 * Follows the same flow as the question-detail model but for review details. The response string
 * is parsed into ReviewDetailResponseData, or reported to the presenter as an error if it is
 * empty.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.entity.response.ReviewDetailResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;

public class ReviewDetailModel extends AsyncTaskModel {

    /**
     *
     * 构造函数，初始化mPresent 和 mRequestData
     */
    public ReviewDetailModel(BasePresent mPresent,RequestData mRequestData) {
        super(mPresent, mRequestData);
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        // Only the generic callback is made here, with no second labelled call.
        mPresent.onModelSuccess(responseData);
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }

    @Override
    protected void handleResponse(String response) {
        if(TextUtils.isEmpty(response)){
            Error error = new Error("404 error");
            onOpFail(error);
            // The log line runs after the presenter has already been told of the failure.
            Logger.e("404 error");
        }else {
            ReviewDetailResponseData reviewDetailResponseData = new ReviewDetailResponseData(response);
            onOpSuccess(reviewDetailResponseData);
        }
    }
}
