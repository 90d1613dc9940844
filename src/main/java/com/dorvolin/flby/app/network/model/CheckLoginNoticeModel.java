/*
 * Handles the reply of one background request for the presenter. The raw reply is logged first. A
 * null or empty reply is then reported as an Error, and anything else is wrapped in
 * CheckLoginNoticeResponseData and reported as a success.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.CheckLoginNoticeResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;

public class CheckLoginNoticeModel extends AsyncTaskModel {

    public CheckLoginNoticeModel(BasePresent basePresent, RequestData requestData) {
        super(basePresent, requestData);
    }

    public void onOpSuccess(ResponseData responseData) {
        mPresent.onModelSuccess(responseData);
        mPresent.onModelSuccesses(responseData, "CheckLoginNoticeResponseData");
    }

    /**
     * The override marker shows onOpFail is declared by BaseModel, which AsyncTaskModel
     * implements.
     */
    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }

    @Override
    protected void handleResponse(String response) {
        // String.valueOf writes a null reply as the text "null", so this logging can run before
        // the emptiness check.
        Log.e("response>",String.valueOf(response));
        if (TextUtils.isEmpty(response)) {
            Error error = new Error("404 error");
            onOpFail(error);
            Logger.e("404 error");
        } else {
            CheckLoginNoticeResponseData mCheckLoginNoticeResponseData = new CheckLoginNoticeResponseData(response);
            onOpSuccess(mCheckLoginNoticeResponseData);
        }
    }

}
