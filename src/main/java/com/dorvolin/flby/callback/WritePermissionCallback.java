/*
 * Two methods without arguments report whether write permission was granted or declined.
 */
package com.dorvolin.flby.callback;

public interface WritePermissionCallback {
    //同意写入权限
    void onAgree();

    //取消写入权限
    void onCancle();
}
