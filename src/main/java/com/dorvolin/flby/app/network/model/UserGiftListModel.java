/*
 * Parses the reply to a user-gift-list request into a UserGiftListResponseData and delivers it, or
 * an Error when the reply is empty, to the BasePresent passed in the constructor.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.entity.response.UserGiftListResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;

public class UserGiftListModel extends AsyncTaskModel {
    public UserGiftListModel(BasePresent mPresent, RequestData mRequestData) {
        super(mPresent, mRequestData);
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        mPresent.onModelSuccess(responseData);
        // The untagged success callback runs first, then the tagged one carrying
        // "UserGiftListResponseData" so the presenter knows which response arrived.
        mPresent.onModelSuccesses(responseData,"UserGiftListResponseData");
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }

    @Override
    protected void handleResponse(String response) {
        // A null or zero-length reply counts as failure, and the error is reported before it is
        // logged.
        if(TextUtils.isEmpty(response)) {
            Error error = new Error("404 error");
            onOpFail(error);
            Logger.e("404 error");
        }else {
            UserGiftListResponseData mUserGiftListResponseData = new UserGiftListResponseData(response);
            onOpSuccess(mUserGiftListResponseData);
        }
    }
}
