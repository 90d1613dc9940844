/*
 * Handles query results the same way: a null or empty response string becomes an Error for the
 * presenter's onModelFail, and any other string is wrapped in QueryResponseData and sent to
 * onModelSuccess and onModelSuccesses.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.QueryResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;

public class QueryModel extends AsyncTaskModel{
    public QueryModel(BasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    public void onOpSuccess(ResponseData data) {
        mPresent.onModelSuccess(data);
        mPresent.onModelSuccesses(data, "QueryResponseData");
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }


    @Override
    protected void handleResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            // TextUtils.isEmpty is true for both null and "", so either one yields the same "404
            // error" failure, and the presenter is notified before the log line is written.
            Error error = new Error("404 error");
            onOpFail(error);
            Logger.e("404 error");
        } else {
            QueryResponseData mQueryResponseData = new QueryResponseData(response);
            onOpSuccess(mQueryResponseData);
        }
    }

}
