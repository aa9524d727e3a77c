package com.tallalix.sc.common.db.harassment;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Intercept settings kept in shared preferences: the reminder switch (on when never set) and the
 * count shown in the block notification.
 */
public class HI_BlackNumberDataFile {
    private static final String FILE = "hi_blacknumber_data";
    private static final String KEY_NOTIFICATION_SWITCH = "notification_switch";
    private static final String KEY_NOTIFICATION_COUNT = "notification_count";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getNotificationSwitch(Context context) {
        return prefs(context).getBoolean(KEY_NOTIFICATION_SWITCH, true);
    }

    public static void setNotificationSwitch(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_NOTIFICATION_SWITCH, on).commit();
    }

    public static int getHINotificationCount(Context context) {
        return prefs(context).getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    public static void setHINotificationCount(Context context, int count) {
        prefs(context).edit().putInt(KEY_NOTIFICATION_COUNT, count).commit();
    }
}
