/*
 * Gathers device and app details as strings: a random device id kept in local preferences,
 * telephony ids, model, OS release, app label, version code, package and screen size. The
 * telephony and version lookups return "" on failure instead of throwing, and isNewDevice defers
 * to the accounts LoginInfoUtil has saved.
 */
package com.dorvolin.flby.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dorvolin.flby.config.SDKConstants;

import java.util.UUID;

public class DeviceUtil {
    private static final String SP_DEVICE_ID_KEY = "sysdk_device_id";

    /** 设备标识：首次生成后保存在本地，同一设备不变 */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SDKConstants.SP_FILE_NAME, Context.MODE_PRIVATE);
        String deviceId = sp.getString(SP_DEVICE_ID_KEY, "");
        if (TextUtils.isEmpty(deviceId)) {
            // A dashless random UUID gives 32 hex characters; commit writes before returning, so
            // later calls and restarts read the same id.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(SP_DEVICE_ID_KEY, deviceId).commit();
        }
        return deviceId;
    }

    public static String getIMEI(Context context) {
        try {
            // Every exception, including the SecurityException raised without phone-state
            // permission, is turned into "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersionCode(Context context) {
        try {
            // The integer versionCode comes back as decimal text; NameNotFoundException gives "".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, width first, for example "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** 本设备上还没有保存过帐号 */
    public static boolean isNewDevice(Context context) {
        // True when no saved account is read back, which includes a stored list that fails to
        // parse at its first entry.
        return LoginInfoUtil.getLoginInfo(context).isEmpty();
    }
}
