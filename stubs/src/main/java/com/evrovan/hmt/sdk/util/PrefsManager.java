package com.evrovan.hmt.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the number-marking vendor SDK's preferences, in the file "hmt_sdk"; started by
 * b_2.a(context).
 */
public final class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();
    private SharedPreferences prefs;

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("hmt_sdk", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
