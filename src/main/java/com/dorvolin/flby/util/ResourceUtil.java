/*
 * Looks up resource ids by name in the app's own package. Each public method fixes the resource
 * type (layout, id, string, drawable, anim or style) and delegates to getIdentifier.
 */
package com.dorvolin.flby.util;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource of that type and name exists in the package, and callers here
        // receive that 0 as is.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutIdentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIdIdentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringIdentifer(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableIdentifer(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getAnimIdentifer(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getStyleIdentifer(Context context, String name) {
        return getIdentifier(context, name, "style");
    }
}
