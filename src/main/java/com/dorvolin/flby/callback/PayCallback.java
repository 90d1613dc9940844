/*
 * Reports one of three payment outcomes: success, error with details, or cancellation.
 */
package com.dorvolin.flby.callback;

public interface PayCallback {
    //支付成功
    void onSuccess();

    //支付错误
    void onError(com.dorvolin.flby.entity.Error err);

    //支付被取消
    void onCancel();
}
