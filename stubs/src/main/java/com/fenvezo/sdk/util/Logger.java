package com.fenvezo.sdk.util;

import android.util.Log;

/**
 * Stand-in for the fenvezo ad SDK's Logger: errors go to the Android log.
 */
public class Logger {
    public static void error(Throwable e) {
        Log.e("fenvezo", "error", e);
    }
}
