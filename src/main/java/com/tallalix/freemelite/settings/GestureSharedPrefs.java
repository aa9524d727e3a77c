package com.tallalix.freemelite.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which launcher function each home screen gesture starts, kept in one named preferences file
 * (like LockscreenSharedPrefs). Functions: 0 none, 1 hidden apps, 2 quick access, 3 status bar,
 * 4 search, 5 edit mode, 6 lock screen.
 */
public class GestureSharedPrefs {
    public static final String GESTURE_SHARED_PREFS = "com.tallalix.home.gesture_prefs";
    public static final String GESTURE_FUNCTION_KEY_PREFIX = "gesture_function_";
    public static final int FUNCTION_NONE = 0;

    public static SharedPreferences getGesturePrefs(Context context) {
        return context.getSharedPreferences(GESTURE_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /** The function set for the gesture; none when the user set nothing. */
    public static int getGestureFunction(Context context, int gesture) {
        return getGesturePrefs(context).getInt(GESTURE_FUNCTION_KEY_PREFIX + gesture, FUNCTION_NONE);
    }
}
