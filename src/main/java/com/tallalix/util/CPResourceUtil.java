/*
 * Looks up resource ids by name and type within the context's own package, so callers pass strings
 * such as "button" instead of compiled R constants. Resources.getIdentifier returns 0 when no
 * resource matches, so a misspelled name yields 0 rather than an exception.
 */
package com.tallalix.util;

import android.content.Context;

public class CPResourceUtil {
    public static int getArrayId(Context context, String name) {
        return context.getResources().getIdentifier(name, "array", context.getPackageName());
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        // The "id" type resolves view ids, such as the "button", "title" and "text" views used by
        // the notification layout.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * The "raw" type covers files kept unprocessed under res/raw.
     */
    public static int getRAWId(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }
}
