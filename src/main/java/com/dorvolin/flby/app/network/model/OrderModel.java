/*
 * Logs each raw order reply, then either wraps it in OrderResponseData and reports success to the
 * presenter, or reports an Error when it is null or empty.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;
import android.util.Log;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.OrderResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;

public class OrderModel extends AsyncTaskModel {
    public OrderModel(BasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    /**
     * Reports success untagged, then tagged "OrderResponseData".
     */
    @Override
    public void onOpSuccess(ResponseData data) {
        mPresent.onModelSuccess(data);
        mPresent.onModelSuccesses(data, "OrderResponseData");
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }


    @Override
    protected void handleResponse(String response) {
        // Runs before the emptiness check, so a null reply is logged as the text "null" at error
        // level.
        Log.e("response>wechat",String.valueOf(response));
        // An empty or null reply becomes "404 error"; the presenter is told before Logger records
        // it.
        if (TextUtils.isEmpty(response)) {
            Error error = new Error("404 error");
            onOpFail(error);
            Logger.e("404 error");
        } else {
            OrderResponseData mOrderResponseData = new OrderResponseData(response);
            onOpSuccess(mOrderResponseData);
        }
    }

}
