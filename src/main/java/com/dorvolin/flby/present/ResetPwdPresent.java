/*
 * Sends a password reset as one network request made of the phone number, the verification code
 * and the new password, and passes the result to the attached view. A loading indicator shows
 * while the request runs. Success and failure both dismiss it first and are reported as task type
 * 1.
 */
package com.dorvolin.flby.present;

import android.content.Context;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.entity.request.ResetPwdRequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.model.BaseModel;
import com.dorvolin.flby.model.ResetPwdModel;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.view.BaseView;

public class ResetPwdPresent implements BasePresent {

    private Context mCtx;

    private BaseModel mResetPwdModel;

    private BaseView mBaseView;

    public ResetPwdPresent(Context context) {
        mCtx = context;
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param code
     * @param password
     */
    public void resetPwd(String phone, String code, String password) {
        Logger.d("ResetPwdPresent resetPwd() is called");
        if (isViewAttached()) {
            mBaseView.showLoading();
        }

        ResetPwdRequestData resetPwdRequestData = new ResetPwdRequestData(mCtx, phone, code, password);
        // A new model is built on each call and replaces the old one, so cancelTask reaches only
        // the model from the latest call.
        mResetPwdModel = new ResetPwdModel(this, resetPwdRequestData);
        mResetPwdModel.executeTask();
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

    @Override
    public void cancelTask(int taskType) {
        Logger.d("user cancel the task of the ResetPwdPresent");
        if (mResetPwdModel != null) {
            mResetPwdModel.cancelTask();
        }

        if (isViewAttached()) {
            // Cancellation reaches the view as an error carrying the cancel code, under the
            // taskType given by the caller.
            mBaseView.onPresentError(taskType, SDKConstants.CANCEL_ERR);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
        // With no view attached, the result is dropped and no loading state is touched.
        if (isViewAttached()) {
            mBaseView.dismissLoading();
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
