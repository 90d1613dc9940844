/*
 * Runs a username-and-password login through a model. On success it stores the credentials
 * locally, then reports to the attached view. login keeps its inputs in fields because the success
 * callback carries only the response. Both success and failure reach the view as task type 1.
 */
package com.dorvolin.flby.present;

import android.content.Context;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.entity.request.LoginRequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.model.BaseModel;
import com.dorvolin.flby.model.LoginModel;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.view.BaseView;

public class LoginPresent implements BasePresent {

    private BaseModel mLoginModel;

    /**
     * Set by login and read back in onModelSuccess to save the credentials; they stay null until
     * login has been called.
     */
    private String mUsername;
    private String mPassword;

    private BaseView mBaseView;

    private Context mCtx;

    public LoginPresent(Context context) {
        mCtx = context;
    }

    @Override
    public void detachView(BaseView view) {
        mBaseView = null;
    }

    @Override
    public void attachView(BaseView view) {
        mBaseView = view;
    }

    @Override
    public boolean isViewAttached() {
        return mBaseView != null;
    }

    /**
     * 执行登录
     *
     * @param username
     * @param password
     */
    public void login(String username, String password) {
        Logger.d("LoginPresent login() is called");
        if (isViewAttached()) {
            mBaseView.showLoading();
        }
        mUsername = username;
        mPassword = password;
        LoginRequestData loginRequestData = new LoginRequestData(mCtx, username, password);

        // Each call replaces mLoginModel, so cancelTask reaches only the newest login request.
        mLoginModel = new LoginModel(this, loginRequestData);
        mLoginModel.executeTask();
    }

    @Override
    public void cancelTask(int taskType) {
        Logger.d("user cancel the task of the LoginPresent");
        if (mLoginModel != null) {
            mLoginModel.cancelTask();
        }

        if (isViewAttached()) {
            // The cancel is reported through the error path with the cancel code and the caller's
            // taskType.
            mBaseView.onPresentError(taskType, SDKConstants.CANCEL_ERR);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {

        // Both the save and the report depend on an attached view, so a login that succeeds after
        // detachView stores nothing.
        if (isViewAttached()) {
            // 保存登录信息
            LoginInfoUtil.saveLoginInfo(mCtx, mUsername, mPassword);
            // The username is also saved on its own, apart from the username-password pair stored
            // on the line above.
            LoginInfoUtil.saveLoginUsername(mCtx, mUsername);

            mBaseView.onPresentSuccess(1, responseData);
        }
    }

    @Override
    public void onModelFail(com.dorvolin.flby.entity.Error error) {
        if (isViewAttached()) {
            mBaseView.dismissLoading();
            mBaseView.onPresentError(1, error);
        }
    }
}
