/*
 * Turns the string returned for a role-creation request into a CreateRoleResponseData and reports
 * it to the presenter given at construction, or reports an Error when the string is null or empty.
 */
package com.dorvolin.flby.app.network.model;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.entity.response.CreateRoleResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.present.BasePresent;

/**
 * 创建角色
 *
 */
public class CreateRoleModel extends AsyncTaskModel{
    public CreateRoleModel(BasePresent present, RequestData requestData) {
        super(present, requestData);
    }

    /**
     * Notifies the presenter twice in this order: first with the bare data, then with a tag equal
     * to the response class name.
     */
    @Override
    public void onOpSuccess(ResponseData data) {
        mPresent.onModelSuccess(data);
        mPresent.onModelSuccesses(data, "CreateRoleResponseData");
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }

    @Override
    protected void handleResponse(String response) {
        // TextUtils.isEmpty treats null and "" alike, so both end in the same failure; nothing is
        // logged in this model.
        if (TextUtils.isEmpty(response)) {
            Error error = new Error("404 error");
            onOpFail(error);

        } else {
            CreateRoleResponseData createRoleResponseData = new CreateRoleResponseData(response);
            onOpSuccess(createRoleResponseData);
        }
    }
}
