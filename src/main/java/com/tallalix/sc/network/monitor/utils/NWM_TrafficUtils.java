/*
 * Stores the latest mobile and WLAN traffic readings as longs in the TRAFFIC_CAL preference file,
 * each under its own key. The public getters and setters wrap two synchronized helpers that open
 * the file from the application context in multi-process mode. A reading that was never saved
 * comes back as 0.
 */
package com.tallalix.sc.network.monitor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class NWM_TrafficUtils {
    public static final String TAG = "NWM_Utils";

    public static final String TRAFFIC_CAL = "TRAFFIC_CAL";

    public static final String KEY_PHONE_MOBILE_CURRENT_VALUE = "mobile_current_value:";// 保存sim卡当前的流量

    public static final String KEY_PHONE_WLAN_CURRENT_VALUE = "wlan_current_value:";// 保存wlan当前的流量

    public static long getCurrentMobileValue(Context context) {
        return getSharedPreferencesLong(context, KEY_PHONE_MOBILE_CURRENT_VALUE, 0L);
    }

    public static long getCurrentWlanValue(Context context) {
        return getSharedPreferencesLong(context, KEY_PHONE_WLAN_CURRENT_VALUE, 0L);
    }

    /**
     * Being static and synchronized, this and setSharedPreferences lock the same class object, so
     * within one process a read here never overlaps a write here.
     */
    private synchronized static long getSharedPreferencesLong(Context context, String key,
                                          long defValue) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(TRAFFIC_CAL, Context.MODE_MULTI_PROCESS);// private to the app,
        // shared across its processes
        return prefs.getLong(key, defValue);
    }

    public static void setCurrentMobileValue(Context context, long value) {
        setSharedPreferences(context, KEY_PHONE_MOBILE_CURRENT_VALUE, value);
    }

    public static void setCurrentWlanValue(Context context, long value) {
        setSharedPreferences(context, KEY_PHONE_WLAN_CURRENT_VALUE, value);
    }

    private synchronized static void setSharedPreferences(Context context, String key,
                                                          long value) {
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(TRAFFIC_CAL, Context.MODE_MULTI_PROCESS).edit();
        editor.putLong(key, value);
        // commit writes synchronously before returning, and its boolean result is ignored.
        editor.commit();
    }

}
