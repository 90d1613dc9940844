/*
 * Logs each raw reply, then either wraps it in GetHotNewGameNoticeListResponseData and reports
 * success to the presenter, or reports an Error when it is null or empty.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.GetHotNewGameNoticeListResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;

public class GetHotNewGameNoticeListModel extends AsyncTaskModel{
    public GetHotNewGameNoticeListModel(BasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    @Override
    public void onOpSuccess(ResponseData data) {
        // The data is delivered untagged first and then tagged
        // "GetHotNewGameNoticeListResponseData".
        mPresent.onModelSuccess(data);
        mPresent.onModelSuccesses(data, "GetHotNewGameNoticeListResponseData");
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }


    @Override
    protected void handleResponse(String response) {
        // String.valueOf writes "null" for a null reply, so this log line runs even on the failure
        // path, before the emptiness check.
        Log.e("response>", String.valueOf(response) );
        // Empty or null replies become a "404 error" Error; the presenter hears of it before
        // Logger records it.
        if (TextUtils.isEmpty(response)) {
            Error error = new Error("404 error");
            onOpFail(error);
            Logger.e("404 error");
        } else {
            GetHotNewGameNoticeListResponseData mGetHotNewGameNoticeListResponseData = new GetHotNewGameNoticeListResponseData(response);
            onOpSuccess(mGetHotNewGameNoticeListResponseData);
        }
    }

}
