/*
 * Lets a view show or hide loading and receive each request's data or error by tag.
 */
package com.dorvolin.flby.view;

import com.dorvolin.flby.app.network.entity.response.ResponseData;

public interface BaseView {

    void showLoading();

    void dismissLoading();

    void onPresentSuccess(int requestTag, ResponseData responseData);
    void onPresentError(int requestTag, com.dorvolin.flby.entity.Error error);

}
