/*
 * Registers an account and, when that succeeds, logs the new account in within the same background
 * task, so a successful registration reaches the presenter as a login reply. doInBackground chains
 * the two requests, and handleResponse turns whichever reply came last into a success or error
 * callback.
 */
package com.dorvolin.flby.model;

import android.content.Context;
import android.text.TextUtils;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.entity.Error;
import com.dorvolin.flby.entity.request.LoginRequestData;
import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.entity.response.LoginResponseData;
import com.dorvolin.flby.entity.response.RegisterResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.present.BasePresent;
import com.dorvolin.flby.app.network.util.NetworkUtil;

public class RegisterModel extends AsyncTaskModel {

    /**
     * Kept so the follow-up login can use the password the user chose; the username is taken from
     * the register reply.
     */
    private String password;
    private Context context;

    public RegisterModel(Context ctx, BasePresent basePresent, RequestData requestData, String password) {
        super(basePresent, requestData);
        this.password = password;
        this.context = ctx;
    }

    @Override
    public void onOpSuccess(ResponseData result) {
        mPresent.onModelSuccess(result);
    }

    @Override
    protected String doInBackground(RequestData... params) {
        String registerResponse = super.doInBackground(params);
        // This runs on the background thread. A failed or empty register reply is returned
        // unchanged, so its error reaches handleResponse.
        if(isRegisterSuccess(registerResponse)) {
            RegisterResponseData registerResult = new RegisterResponseData(registerResponse);
            RequestData loginRequestData = new LoginRequestData(context, registerResult.getUsername(), this.password);
            return NetworkUtil.doRequest(loginRequestData);
        }
        return registerResponse;
    }

    @Override
    public void onOpFail(Error error) {
        mPresent.onModelFail(error);
    }

    @Override
    protected void handleResponse(String response) {
        if(TextUtils.isEmpty(response)) {
            onOpFail(SDKConstants.NULL_ERR);
        }  else {
            // Only the state is read here. On success the string is the login reply, so it is
            // parsed again as LoginResponseData for the presenter.
            ResponseData result = new ResponseData(response);
            if(SDKConstants.STATE_SUCCESS == result.getState()) {
                onOpSuccess(new LoginResponseData(response));
            } else {
                onOpFail(result.getError());
            }
        }
    }

    /**
     * Null or empty input counts as failure without parsing.
     */
    private boolean isRegisterSuccess(String response) {
        if(!TextUtils.isEmpty(response)) {
            RegisterResponseData registerResult = new RegisterResponseData(response);
            return SDKConstants.STATE_SUCCESS == registerResult.getState();
        }
        return false;
    }

}
