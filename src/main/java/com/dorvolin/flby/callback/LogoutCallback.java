/*
 * Reports a logout outcome, with an Error object passed only on failure.
 */
package com.dorvolin.flby.callback;

public interface LogoutCallback {

    //注销成功
    void onSuccess();

    //注销失败
    void onError(com.dorvolin.flby.entity.Error error);
}
