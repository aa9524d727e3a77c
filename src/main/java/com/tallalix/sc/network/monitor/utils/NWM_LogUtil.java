package com.tallalix.sc.network.monitor.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class NWM_LogUtil {
    public static String TAG = "NWM_LogUtil";

    // Debug, info and warning output is disabled; only errors are logged.
    public static void Logd(String msg) {
    }

    public static void Logd(String prefix, String msg) {
    }

    public static void Loge(String msg) {
        Log.e(TAG, msg);
    }

    public static void Loge(String prefix, String msg) {
        // Prefix and message join with no separator; a null part prints as "null".
        Log.e(TAG, prefix + msg);
    }

    public static void Logi(String msg) {
    }

    public static void Logi(String prefix, String msg) {
    }

    public static void Logw(String msg) {
    }

    public static void Logw(String prefix, String msg) {
    }

    public static void T(Context context, String msg) {
        // Call this from a thread with a Looper, such as the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
