/*
 * Stand-in for android.support.v4.content.ContextCompat (Android support library, not served by the
 * registries here). Only the member the SDK calls; it hands on to the platform's own permission check.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
