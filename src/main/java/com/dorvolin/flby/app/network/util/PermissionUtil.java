/*
 * Checks at runtime whether the app's own process holds an Android permission, with shortcuts for
 * external-storage write and phone-state read.
 */
package com.dorvolin.flby.app.network.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

public class PermissionUtil {

    public static boolean isPermissionGranted(final Context context, final String permission) {
        // A null context or an empty permission name reports not granted instead of throwing.
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        // The check uses this process's own pid and uid, so the answer applies to the calling app.
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
    
    /**
     * if Permission.WRITE_EXTERNAL_STORAGE is granted.
     */
    public static boolean isExternalPermissionGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    
    /**
     * if Permission.READ_PHONE_STATE is granted.
     */
    public static boolean isReadPhoneStatePermissionGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
    }
}
