/*
 * Forwards debug, info, verbose and error messages to android.util.Log only while the static
 * enabled flag is true.
 */
package com.tallalix.widget.newspage.view;

import android.util.Log;

public class LogUtils {
    /**
     * Public and mutable, so any caller can silence all four methods at runtime; each call reads
     * it afresh.
     */
    public static boolean enabled = true;

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
