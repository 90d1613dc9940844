/*
 * Wraps a non-empty package-detail reply in PackageDetailResponseData for the presenter, or
 * reports an Error when the reply is null or empty.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.PackageDetailResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;

public class PackageDetailModel extends AsyncTaskModel{
    public PackageDetailModel(BasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    /**
     * Reports through onModelSuccess alone; no type-tagged onModelSuccesses call follows here, so
     * a presenter waiting on the tagged callback hears nothing from this model.
     */
    @Override
    public void onOpSuccess(ResponseData data) {
        mPresent.onModelSuccess(data);
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }


    @Override
    protected void handleResponse(String response) {
        // Null and "" both fail with "404 error", which is logged after the presenter is notified.
        if (TextUtils.isEmpty(response)) {
            Error error = new Error("404 error");
            onOpFail(error);
            Logger.e("404 error");
        } else {
            PackageDetailResponseData packageDetailResponseData = new PackageDetailResponseData(response);
            onOpSuccess(packageDetailResponseData);
        }
    }
}
