/*
 * Single-method callback interface whose onChange signals that a change happened.
 */
package com.dorvolin.flby.app.accountSaft;

public interface ChangePhoneCallback {
    void onChange();
}
