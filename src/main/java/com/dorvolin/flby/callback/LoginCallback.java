/*
 * Delivers a login outcome: response data on success, an Error object on failure.
 */
package com.dorvolin.flby.callback;

import com.dorvolin.flby.entity.response.LoginResponseData;

public interface LoginCallback {

    //登录成功
    void onSuccess(LoginResponseData data);

    //登录失败
    void onError(com.dorvolin.flby.entity.Error err);
}
