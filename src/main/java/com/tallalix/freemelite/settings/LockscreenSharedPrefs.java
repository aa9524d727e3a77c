/*
 * Wraps one shared-preferences file holding a boolean lockscreen-open flag under a fixed key;
 * overloads without a mode default to private mode and delegate to the versions taking a mode.
 */
package com.tallalix.freemelite.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class LockscreenSharedPrefs {
    public static final String LOCKSCREEN_SHARED_PREFS = "com.tallalix.home.lockscreen_prefs";
    public static final String LOCKSCREEN_OPEN_PREFS_KEY = "lockscreen_open";

    public static SharedPreferences getLockscreenPrefs(Context context) {
        return getLockscreenPrefs(context, Context.MODE_PRIVATE);
    }

    /**
     * The mode goes straight to getSharedPreferences, so callers choose the file's access mode.
     */
    public static SharedPreferences getLockscreenPrefs(Context context, int mode) {
        return context.getSharedPreferences(LOCKSCREEN_SHARED_PREFS, mode);
    }

    public static void setOpenLockscreenPrefs(Context context, int mode, boolean val) {
        SharedPreferences sp = context.getSharedPreferences(LOCKSCREEN_SHARED_PREFS, mode);
        SharedPreferences.Editor edit = sp.edit();

        edit.putBoolean(LOCKSCREEN_OPEN_PREFS_KEY, val);
        // commit writes synchronously on the calling thread before returning.
        edit.commit();
    }

    public static void setOpenLockscreenPrefs(Context context, boolean val) {
        setOpenLockscreenPrefs(context, Context.MODE_PRIVATE, val);
    }
}
