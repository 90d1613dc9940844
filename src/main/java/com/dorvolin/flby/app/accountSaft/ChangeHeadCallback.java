/*
 * Single-method callback that ChangeAccountInfoFragment implements to reload its avatar.
 */
package com.dorvolin.flby.app.accountSaft;

public interface ChangeHeadCallback {
    void onChangeHead();
}
