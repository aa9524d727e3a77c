package com.tallalix.sc.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The remote config's values and versions, kept as strings in the shared file
 * "C_Server_Config_From_Net" (the version of a config key K is stored under K + "V").
 */
public class C_Server_Config_Util {
    public static final String SHAREFILE = "C_Server_Config_From_Net";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SHAREFILE, Context.MODE_MULTI_PROCESS);
    }

    /** The stored value of key, or null. */
    public static String getSecurityNetSP(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setSecurityNetSP(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** The stored version under versionKey as a number; 0 when none or not a number. */
    public static int getSecurityNetSPVersion(Context context, String versionKey) {
        String version = getSecurityNetSP(context, versionKey);
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        try {
            return Integer.parseInt(version.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
