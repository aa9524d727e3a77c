package com.tallalix.widget.moodalbum.datechange;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * The alarm that announces a new day: at the coming midnight it broadcasts ACTION_DAY_CHANGED,
 * which the album page listens for to show the new date.
 */
public class ChangeDate {
    public static final String ACTION_DAY_CHANGED = "com.internal.launcher.action.DAY_CHANGED";

    private static ChangeDate sInstance;

    public static synchronized ChangeDate getInstance() {
        if (sInstance == null) {
            sInstance = new ChangeDate();
        }
        return sInstance;
    }

    private PendingIntent getDayChangeIntent(Context context) {
        Intent intent = new Intent(ACTION_DAY_CHANGED);
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The first moment of the day after the given time.
     */
    public static long nextMidnight(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Sets (or moves) the alarm to the coming midnight.
     */
    public void setDayChangeAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC, nextMidnight(System.currentTimeMillis()), getDayChangeIntent(context));
        }
    }

    public void cancelDayChangeAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(getDayChangeIntent(context));
        }
    }
}
