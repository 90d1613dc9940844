/*
 * Presenter for login: login remembers the credentials, builds a LoginRequestData and runs a
 * LoginModel that reports back to this object. On success it saves the remembered username and
 * password through LoginInfoUtil, guarded by isViewAttached.
 */
package com.dorvolin.flby.app.network.present;

import android.content.Context;
import android.view.View;

import com.dorvolin.flby.entity.request.LoginRequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.LoginModel;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.LoginInfoUtil;

public class LoginPresent implements BasePresent {

    /**
     * Holds the most recent model so cancelTask can stop it, and each login call replaces it.
     */
    private BaseModel mLoginModel;

    private Context mCtx;
    /**
     * These are kept from the last login call because onModelSuccess needs them after the request
     * finishes.
     */
    private String mUsername,mPassword;
    public LoginPresent(Context ctx){
        mCtx = ctx;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    public void login(String username, String password) {
        Logger.d("LoginPresent login() is called");
        isViewAttached();
        mUsername = username;
        mPassword = password;
        LoginRequestData loginRequestData = new LoginRequestData(mCtx, username, password);
        // The model receives this presenter, so its results come back through the callbacks below.
        mLoginModel = new LoginModel(this, loginRequestData);
        mLoginModel.executeTask();
    }

    @Override
    public void cancelTask(int taskId) {
        Logger.d("user cancel the task of the LoginPresent");
        if(mLoginModel!=null){
            mLoginModel.cancelTask();
        }
        isViewAttached();
    }

    @Override
    public void onModelSuccesses(ResponseData responseData,String Tag) {

    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
        if (isViewAttached()) {

            LoginInfoUtil.saveLoginInfo(mCtx, mUsername, mPassword);
            LoginInfoUtil.saveLoginUsername(mCtx,mUsername);
        }
    }

    @Override
    public void onModelFail(Error error) {
        isViewAttached();
    }

}
