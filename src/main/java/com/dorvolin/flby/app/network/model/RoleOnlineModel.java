/*
 * Parses the reply to a role-online request into a RoleOnlineResponseData and reports it, or an
 * Error when the reply is empty, to the BasePresent given at construction.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.entity.response.RoleOnlineResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;

public class RoleOnlineModel extends AsyncTaskModel {

    public RoleOnlineModel(BasePresent mPresent, RequestData mRequestData) {
        super(mPresent, mRequestData);
    }

    @Override
    public void onOpSuccess(ResponseData responseData) {
        mPresent.onModelSuccess(responseData);
        // The tagged callback follows the untagged one, and its tag identifies this model's
        // response type.
        mPresent.onModelSuccesses(responseData,"RoleOnlineResponseData");
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }

    @Override
    protected void handleResponse(String response) {
        // A null or empty reply fails with a generic Error and, unlike the sibling models, logs
        // nothing.
        if(TextUtils.isEmpty(response)){
            Error error = new Error("404 error");
            onOpFail(error);
        }
        else {
            RoleOnlineResponseData roleOnlineResponseData = new RoleOnlineResponseData(response);
            onOpSuccess(roleOnlineResponseData);
        }
    }
}
