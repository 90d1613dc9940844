/*
 * Stand-in for android.support.v4.app.ActivityCompat (Android support library, not served by the
 * registries here). Only the member the SDK calls; it hands on to the platform's own permission request.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
