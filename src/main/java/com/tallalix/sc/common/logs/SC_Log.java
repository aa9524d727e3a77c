package com.tallalix.sc.common.logs;

import android.util.Log;

/**
 * Log calls of one security module, all under the tag "SC_Log": logD/logI/logE at their levels,
 * logII for the lines that always count (warning level).
 */
public class SC_Log {
    private static final String TAG = "SC_Log";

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

    /** Shows msg as a short toast (and logs it). */
    public static void T(android.content.Context context, String msg) {
        logI(msg);
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
