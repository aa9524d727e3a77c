package com.tallalix.lockscreen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Telephony;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tallalix.freemelite.settings.LockscreenSharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockscreenActivityTest {

    static void sendBattery(int level, int plugged, int status) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        battery.putExtra(BatteryManager.EXTRA_STATUS, status);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    /** LITE_LOCK (sent on screen-off when the setting is on) starts the lock screen over the keyguard. */
    @Test
    public void liteLockBringsUpTheLockScreenWithTimeDateAndBattery() {
        Application app = RuntimeEnvironment.getApplication();
        LockscreenSharedPrefs.setOpenLockscreenPrefs(app, true);
        sendBattery(80, BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);

        Intent lock = new Intent(LockscreenUtils.ACTION_LITE_LOCK).setPackage(app.getPackageName());
        Robolectric.buildService(LockscreenService.class, lock).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockscreenActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        LockscreenActivity activity = Robolectric.buildActivity(LockscreenActivity.class, started).setup().get();
        View root = activity.findViewById(R.id.lockscreen_custom_layout);
        String time = ((TextView) ((android.view.ViewGroup) root.findViewById(
                R.id.lockscreen_classic_time_layout)).getChildAt(0)).getText().toString();
        assertTrue(time, time.matches("\\d{1,2}:\\d\\d"));
        String date = ((TextView) root.findViewById(R.id.lockscreen_classic_status_date)).getText().toString();
        assertTrue(date, date.endsWith("," + Calendar.getInstance().get(Calendar.YEAR)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.charge_parent_layout_bg).getVisibility());
        assertEquals("80%", ((TextView) root.findViewById(R.id.lockscreen_classic_charge_anim)).getText().toString());
        assertTrue((activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
    }

    /** LITE_UNLOCK from anywhere in the app (an incoming call) lets the keyguard go and closes it. */
    @Test
    public void unlockBroadcastClosesItAndBackDoesNot() {
        LockscreenActivity activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        LockscreenUtils.unLock(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue((activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
    }

    /** Unplugged, the battery shows only when low, then as a warning. */
    @Test
    public void batteryShowsWhenChargingOrLow() {
        sendBattery(50, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        LockscreenActivity activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        View charge = activity.findViewById(R.id.charge_parent_layout_bg);
        assertEquals(View.GONE, charge.getVisibility());

        sendBattery(15, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, charge.getVisibility());
        TextView text = activity.findViewById(R.id.lockscreen_classic_charge_anim);
        assertEquals(activity.getString(R.string.lockscreen_low_battery, 15), text.getText().toString());
        assertNotNull(text.getBackground());
    }

    private static LockscreenActivity startFunLockscreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences(LockscreenActivity.UNIQUE_PREFS, 0).edit()
                .putString(LockscreenActivity.KEY_LOCKSCREEN_PACKAGE, "com.example.fun.lockscreen").commit();
        return Robolectric.buildActivity(LockscreenActivity.class).setup().get();
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** A "fun" lock screen package without its script yet: any touch unlocks. */
    @Test
    public void funLockscreenWithoutItsScriptUnlocksOnTouch() {
        LockscreenActivity activity = startFunLockscreen();
        ViewGroup container = activity.findViewById(R.id.lockscreen_custom_layout);
        View face = container.getChildAt(0);
        assertTrue(face instanceof LockscreenFunUXBase);
        drag(face, 100, 90);
        assertTrue(activity.isFinishing());
    }

    /** With a script, its unlock call (a drag up on the rendered scene) unlocks; a tap does not. */
    @Test
    public void funLockscreenScriptUnlocks() throws Exception {
        LockscreenActivity activity = startFunLockscreen();
        LockscreenFunUXBase face = (LockscreenFunUXBase)
                ((ViewGroup) activity.findViewById(R.id.lockscreen_custom_layout)).getChildAt(0);
        // Where the theme club puts the chosen package's script.
        File ux = new File(activity.getDir("fun_ux", 0), LockscreenFunUXBase.FUN_UX_DEFAULT_NAME);
        Files.write(ux.toPath(), new byte[1024]);
        face.recreateRenderView();
        face.onResume();
        face.measure(View.MeasureSpec.makeMeasureSpec(container(activity).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(container(activity).getHeight(), View.MeasureSpec.EXACTLY));
        face.layout(0, 0, container(activity).getWidth(), container(activity).getHeight());
        View scene = face.mRenderView;
        drag(scene, scene.getHeight() * 0.8f, scene.getHeight() * 0.8f - 2);
        assertFalse(activity.isFinishing());
        drag(scene, scene.getHeight() * 0.8f, scene.getHeight() * 0.1f);
        assertTrue(activity.isFinishing());
    }

    private static View container(LockscreenActivity activity) {
        return activity.findViewById(R.id.lockscreen_custom_layout);
    }

    /** Messages and the call log, as rows the lock screen's own queries select from. */
    public static class TableProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE t (read INTEGER, type INTEGER, new INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            return db.query("t", p, sel, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("t", null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private static void row(Uri uri, String column, int value, String column2, int value2) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        if (column2 != null) values.put(column2, value2);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /** Counts unread messages and new missed calls only, and follows changes while shown. */
    @Test
    public void unreadMessagesAndMissedCallsAreCounted() {
        Robolectric.setupContentProvider(TableProvider.class, "sms");
        Robolectric.setupContentProvider(TableProvider.class, "call_log");
        row(Telephony.Sms.Inbox.CONTENT_URI, "read", 0, null, 0);
        row(Telephony.Sms.Inbox.CONTENT_URI, "read", 1, null, 0);
        row(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE, "new", 1);
        row(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE, "new", 0);
        row(CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.INCOMING_TYPE, "new", 1);

        LockscreenActivity activity = Robolectric.buildActivity(LockscreenActivity.class).setup().get();
        TextView sms = activity.findViewById(R.id.lockscreen_classic_unread_count);
        TextView calls = activity.findViewById(R.id.lockscreen_classic_dismisscall_count);
        assertEquals("1", sms.getText().toString());
        assertEquals("1", calls.getText().toString());

        row(Telephony.Sms.Inbox.CONTENT_URI, "read", 0, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", sms.getText().toString());
    }
}
