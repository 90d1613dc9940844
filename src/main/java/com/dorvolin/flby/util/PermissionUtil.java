/*
 * Checks whether the app currently holds a runtime permission and logs the denied or granted
 * state. Two wrappers fix the permission name to external storage write and to phone state.
 */
package com.dorvolin.flby.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionUtil {

    public static boolean isPermissionGranted(Context context, String targetPermission){
        boolean result = false;
        // A null or empty name skips the check, so the result stays false.
        if(!TextUtils.isEmpty(targetPermission)){
            int permissionState = ContextCompat.checkSelfPermission(context, targetPermission);
            if(PackageManager.PERMISSION_DENIED == permissionState){
                Logger.d(targetPermission + "is denied");
            }else if(PackageManager.PERMISSION_GRANTED == permissionState){
                Logger.d(targetPermission + "is granted");
            }

            // Any state other than granted, including denied, leaves the result false.
            if(permissionState == PackageManager.PERMISSION_GRANTED){
                result = true;
            }
        }
        return result;
    }

    /**
     * Delegates to the general check with the storage write permission.
     */
    public static boolean isExternalPermissionGranted(Context context) {
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isReadPhoneStatePermissionGranted(Context context){
        return isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
    }
}
