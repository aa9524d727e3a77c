package com.tallalix.sc.common.logs;

import android.util.Log;

/**
 * Log calls of one security module, all under the tag "SP_Log": logD/logI/logE at their levels,
 * logII for the lines that always count (warning level).
 */
public class SP_Log {
    private static final String TAG = "SP_Log";

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logII(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
