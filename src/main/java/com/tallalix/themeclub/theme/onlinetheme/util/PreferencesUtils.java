package com.tallalix.themeclub.theme.onlinetheme.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the DownloadManager id of each theme's download, keyed by the theme id.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "themeclub_downloads";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or -1 when none was stored. */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, -1);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }
}
