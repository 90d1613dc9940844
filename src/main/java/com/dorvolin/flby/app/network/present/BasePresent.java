/*
 * Contract between a presenter and its view and models: views attach and detach, pending tasks can
 * be cancelled, and models report results through the success and fail callbacks.
 */
package com.dorvolin.flby.app.network.present;

import android.view.View;

import com.dorvolin.flby.app.network.entity.response.ResponseData;

public interface BasePresent {
    /** 绑定View **/
    void attachView(View view);

    /** 释放对View的引用 **/
    void detachView();

    /** 返回View是否已经绑定 **/
    boolean isViewAttached();

    void cancelTask(int taskId);

    //Model的成功回调方法
    void onModelSuccess(ResponseData responseData);
    void onModelSuccesses(ResponseData responseData,String Tag);
    //Model的失败回调方法
    void onModelFail(Error error);
}
