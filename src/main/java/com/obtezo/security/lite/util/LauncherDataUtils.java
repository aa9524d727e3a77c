package com.obtezo.security.lite.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The security home's score. The phone loses 2 points for every hour since the last one-tap
 * optimise (saved by the home as "yyyy-MM-dd HH:00:00"), down to MIN_SCORE; never optimised counts
 * as MAX_UNUSED_HOURS.
 */
public class LauncherDataUtils {
    private static final String PREFS = "sc_launcher_data";
    private static final String KEY_OPTIMIZE_TIME = "optimize_time";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:00:00";
    private static final int MIN_SCORE = 60;
    private static final int POINTS_PER_HOUR = 2;
    private static final int MAX_UNUSED_HOURS = (100 - MIN_SCORE) / POINTS_PER_HOUR;

    public static void saveOptimizeTime(Context context, String time) {
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putString(KEY_OPTIMIZE_TIME, time).commit();
    }

    /** Whole hours since the last optimise, from 0 to MAX_UNUSED_HOURS. */
    public static int loadUnusedCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
        String time = sp.getString(KEY_OPTIMIZE_TIME, null);
        if (time == null) {
            return MAX_UNUSED_HOURS;
        }
        try {
            Date last = new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time);
            long hours = (System.currentTimeMillis() - last.getTime()) / (60 * 60 * 1000L);
            return (int) Math.max(0, Math.min(MAX_UNUSED_HOURS, hours));
        } catch (ParseException e) {
            return MAX_UNUSED_HOURS;
        }
    }

    /** The score for unusedCount hours without optimising, as text. */
    public static String computeScore(Context context, int unusedCount) {
        int score = 100 - POINTS_PER_HOUR * Math.max(0, unusedCount);
        return String.valueOf(Math.max(MIN_SCORE, score));
    }
}
