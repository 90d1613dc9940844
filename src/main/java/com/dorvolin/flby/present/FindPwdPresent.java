/*
 * Sends an SMS code for password recovery, then checks the code the user typed. Each step builds a
 * request from the context and the inputs and wraps it in a new model that calls back into this
 * object. mCurrentTask records which step started last, so callbacks and cancellation can tell the
 * two apart. Results reach the view only while one is attached.
 */
package com.dorvolin.flby.present;

import android.content.Context;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.entity.request.CheckCodeRequestData;
import com.dorvolin.flby.entity.request.FindPwdCodeRequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.model.BaseModel;
import com.dorvolin.flby.model.CheckCodeModel;
import com.dorvolin.flby.model.FindPwdSendSmsModel;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.view.BaseView;

public class FindPwdPresent implements BasePresent{

    private Context mCtx;

    private BaseModel mSendSmsModel;
    private BaseModel mCheckCodeModel;

    private BaseView mBaseView;

    /**
     * Set to 1 by requireCode and to 2 by checkCode, and 0 until either runs; callbacks pass it to
     * the view as the task type.
     */
    private int mCurrentTask;

    public FindPwdPresent(Context context) {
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
     * 申请验证码
     *
     * @param phone
     */
    public void requireCode(String phone) {
        Logger.d("FindPwdPresent requireCode() is called");
        // Set before the model starts so that a reply to this request is reported to the view as
        // task 1.
        mCurrentTask = 1;
        if (isViewAttached()) {
            mBaseView.showLoading();
        }
        FindPwdCodeRequestData sendSmsRequestData = new FindPwdCodeRequestData(mCtx, phone);
        // A fresh model per call replaces the old reference, so cancelTask can reach only the
        // newest send-SMS request.
        mSendSmsModel = new FindPwdSendSmsModel(this, sendSmsRequestData);
        mSendSmsModel.executeTask();
    }

    /**
     * 校验找回密码验证码
     *
     * @param phone
     * @param code
     */
    public void checkCode(String phone, String code) {
        Logger.d("FindPwdPresent checkCode() is called");
        mCurrentTask = 2;
        if (isViewAttached()) {
            mBaseView.showLoading();
        }
        CheckCodeRequestData checkCodeRequestData = new CheckCodeRequestData(mCtx, phone, code);
        mCheckCodeModel = new CheckCodeModel(this, checkCodeRequestData);
        mCheckCodeModel.executeTask();
    }

    @Override
    public void cancelTask(int taskType) {
        Logger.d("user cancel the task of the FindPwdPresent");
        // The test also matches mCurrentTask, so once checkCode has set it to 2, only the
        // check-code model is cancelled.
        if (null != mSendSmsModel && 1 == mCurrentTask) {
            mSendSmsModel.cancelTask();
        } else if (null != mCheckCodeModel && 2 == mCurrentTask) {
            mCheckCodeModel.cancelTask();
        }

        // The view learns of the cancel under the caller's taskType, not under mCurrentTask.
        if (isViewAttached()) {
            mBaseView.onPresentError(taskType, SDKConstants.CANCEL_ERR);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
        if (isViewAttached()) {
            mBaseView.dismissLoading();
            // The task type is read when the reply arrives, so a send-SMS reply that comes after
            // checkCode was called is reported as task 2.
            mBaseView.onPresentSuccess(mCurrentTask, responseData);
        }
    }

    @Override
    public void onModelFail(com.dorvolin.flby.entity.Error error) {
        if (isViewAttached()) {
            mBaseView.dismissLoading();
            mBaseView.onPresentError(mCurrentTask, error);
        }
    }
}
