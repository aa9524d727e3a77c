package com.tallalix.weatherdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Scheduled refresh: the receiver sets the next alarm from the gap and time window. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateWeatherReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AlarmManager alarms;

    @Before
    public void setUp() {
        // the settings accessor keeps the first context of the process; start from this app's
        ReflectionHelpers.setStaticField(SharedPreferencesUtils.class, "mSharedPreferencesUtils", null);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private void settings(boolean auto, String gapHours, int beginHour, int beginMinute, int endHour,
            int endMinute) {
        app.getSharedPreferences("com.tallalix.freemelite_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("auto_update", auto).putString("update_gap", gapHours)
                .putInt("range_begin_hour", beginHour).putInt("range_begin_minute", beginMinute)
                .putInt("range_end_hour", endHour).putInt("range_end_minute", endMinute).commit();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsBroadcastSetsTheRefreshAlarmOneGapAhead() {
        settings(true, "3", 0, 0, 23, 59);
        long before = System.currentTimeMillis();
        // the name WeatherSettingsActivity sends when auto update is turned on
        broadcast("com.tallalix.homeweather.action_auto_update_receiver");
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        long gap = 3 * 3600 * 1000L;
        assertTrue(alarm.triggerAtTime >= before + gap && alarm.triggerAtTime <= System.currentTimeMillis() + gap);
        // inside the window the alarm starts the fetch itself
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
        assertEquals(WeatherUtils.WIDGET_UPDATE_WEARHER_CITY, fired.getAction());
    }

    @Test
    public void outsideTheWindowTheAlarmOnlyWakesTheReceiver() {
        // a window that starts where it ends holds no time
        settings(true, "6", 10, 0, 10, 0);
        broadcast(WeatherUtils.WEATHER_DATA_CHANGE);
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals("com.tallalix.homeweather.action_auto_update_receiver",
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void noAlarmWhenAutoUpdateIsOffOrTheGapIsZero() {
        settings(false, "6", 0, 0, 23, 59);
        broadcast(WeatherUtils.WEATHER_DATA_CHANGE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        settings(true, "0", 0, 0, 23, 59);
        broadcast(WeatherUtils.WEATHER_DATA_CHANGE);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void atBootTheBroadcastLastsUntilTheDelayedFetchHasStarted() {
        settings(true, "3", 0, 0, 23, 59);
        List<Intent> ended = new ArrayList<>();
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ended.add(intent);
            }
        }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ended.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(WeatherUtils.WIDGET_UPDATE_WEARHER_CITY, shadowOf(app).getNextStartedService().getAction());
        assertEquals(1, ended.size());
    }

    @Test
    public void updateIfNeededFetchesOnlyWhenTheGapHasPassed() {
        settings(true, "2", 0, 0, 23, 59);
        app.getSharedPreferences("com.tallalix.freemelite_preferences", Context.MODE_PRIVATE).edit()
                .putLong("update_time", System.currentTimeMillis() - 3600 * 1000L).commit();
        new AutoUpdateWeatherLogic(app).doUpdateWeatherIfNeed();
        assertNull(shadowOf(app).getNextStartedService());
        app.getSharedPreferences("com.tallalix.freemelite_preferences", Context.MODE_PRIVATE).edit()
                .putLong("update_time", System.currentTimeMillis() - 3 * 3600 * 1000L).commit();
        new AutoUpdateWeatherLogic(app).doUpdateWeatherIfNeed();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WeatherUtils.WIDGET_UPDATE_WEARHER_CITY, started.getAction());
        assertTrue(started.getBooleanExtra("isAutoUpdate", false));
    }
}
