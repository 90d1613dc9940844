/*
 * Reads the app id from the manifest's application meta-data; a missing entry, an absent meta-data
 * bundle or an unknown package yields "".
 */
package com.dorvolin.flby.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetadataHelper {
    /** AndroidManifest.xml 中 application 的 meta-data 名称 */
    private static final String APP_ID_KEY = "FLBY_APP_ID";

    public static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(APP_ID_KEY) != null) {
                // String.valueOf accepts non-string values: a numeric meta-data value such as 123
                // arrives as an Integer and becomes "123".
                return String.valueOf(metaData.get(APP_ID_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
