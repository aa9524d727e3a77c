package com.tallalix.shared_prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All launcher settings live in one named preferences file. Mode defaults to MODE_PRIVATE.
 */
public class LauncherSharedPrefs {
    public static final String LAUNCHER_SHARED_PREFS = "com.tallalix.home.launcher_prefs";

    public static SharedPreferences getLauncherPrefs(Context context) {
        return getLauncherPrefs(context, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getLauncherPrefs(Context context, int mode) {
        return context.getSharedPreferences(LAUNCHER_SHARED_PREFS, mode);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getLauncherPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean val) {
        SharedPreferences.Editor edit = getLauncherPrefs(context).edit();
        edit.putBoolean(key, val);
        edit.commit();
    }
}
