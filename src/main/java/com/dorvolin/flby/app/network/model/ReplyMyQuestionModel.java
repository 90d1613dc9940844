/*
 * Turns the raw server reply for a reply-my-question request into a ReplyMyQuestionResponseData
 * and hands it, or an Error, to the BasePresent passed to the constructor.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.ReplyMyQuestionResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;

public class ReplyMyQuestionModel extends AsyncTaskModel{
    public ReplyMyQuestionModel(BasePresent mPresent, RequestData mRequestData) {
        super(mPresent, mRequestData);
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        // Both callbacks fire; the second carries a tag naming the response type so one presenter
        // can tell models apart.
        mPresent.onModelSuccess(responseData);
        mPresent.onModelSuccesses(responseData,"ReplyMyQuestionResponseData");
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }

    @Override
    protected void handleResponse(String response) {
        // TextUtils.isEmpty treats null and "" alike, so either yields an Error and no parsing.
        if(TextUtils.isEmpty(response)) {
            Error error = new Error("404 error");
            onOpFail(error);
            Logger.e("404 error");
        }else {
            ReplyMyQuestionResponseData mReplyMyQuestionResponseData = new ReplyMyQuestionResponseData(response);
            onOpSuccess(mReplyMyQuestionResponseData);
        }
    }
}
