/*
 * Contract for the layer between model and view: attach or detach a view, cancel a task chosen by
 * an integer type, and receive the model's success data or failure error.
 */
package com.dorvolin.flby.present;

import com.dorvolin.flby.entity.Error;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.view.BaseView;

/**
 *  交互接口，等于连接Model和View的中间层
 **/
public interface BasePresent {

    void detachView(BaseView view);

    void attachView(BaseView view);

    boolean isViewAttached();

    void cancelTask(int taskType);

    void onModelSuccess(ResponseData responseDatas);

    void onModelFail(Error error);
}
