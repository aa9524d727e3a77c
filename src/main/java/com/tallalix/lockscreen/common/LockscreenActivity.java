package com.tallalix.lockscreen.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The launcher's lock screen, started when the screen goes off (by Launcher$SystemEventReceiver and by
 * LockscreenService on LITE_LOCK): it shows over the system's keyguard one lock screen face, the
 * classic swipe-up one or, when a "fun" lock screen package is chosen, the scripted one, and feeds
 * it the screen, clock, battery, SIM and unread events. The unlock broadcast (LITE_UNLOCK), from
 * the face or from the rest of the app, lets the keyguard go and closes it, so the launcher is back.
 */
public class LockscreenActivity extends Activity {
    private static final String TAG = "LockscreenActivity";

    /** Below this level (in percent) the battery counts as low. */
    static final int LOW_BATTERY_THRESHOLD = 20;

    static final String UNIQUE_PREFS = "com.tallalix.home_unique_shared_prefs";
    static final String KEY_LOCKSCREEN_PACKAGE = "lockscreen_package";
    static final String FUN_PACKAGE_MARK = ".fun.";

    private KeyguardSecurityView mLockscreenView;
    private final Handler mHandler = new Handler();

    private final BroadcastReceiver mUnlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets the (non-secure) system keyguard go along with this window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            finish();
        }
    };

    private final BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mLockscreenView.onScreenTurnedOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mLockscreenView.onScreenTurnedOff();
                mLockscreenView.reset();
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                refreshBatteryInfo(intent);
            } else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
                mLockscreenView.onRefreshSimInfo(getSimInfo());
            } else {
                // TIME_TICK, TIME_SET, TIMEZONE_CHANGED
                mLockscreenView.onTimeChanged();
            }
        }
    };

    private final ContentObserver mUnreadObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange) {
            refreshUnread();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lockscreen_custom_layout);
        ViewGroup container = (ViewGroup) findViewById(R.id.lockscreen_custom_layout);
        View face = LayoutInflater.from(this).inflate(getLockscreenLayout(), container, false);
        container.addView(face);
        mLockscreenView = (KeyguardSecurityView) face;

        registerReceiver(mUnlockReceiver, new IntentFilter(LockscreenUtils.ACTION_LITE_UNLOCK));

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction("android.intent.action.SIM_STATE_CHANGED");
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // BATTERY_CHANGED is sticky: the current state comes back at once and is shown.
        Intent battery = registerReceiver(mStatusReceiver, filter);
        if (battery != null) {
            refreshBatteryInfo(battery);
        }
        mLockscreenView.onRefreshSimInfo(getSimInfo());

        getContentResolver().registerContentObserver(Telephony.Sms.CONTENT_URI, true, mUnreadObserver);
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mUnreadObserver);
    }

    /** The scripted face for a "fun" lock screen package, else the classic one. */
    private int getLockscreenLayout() {
        String packageName = getSharedPreferences(UNIQUE_PREFS, Context.MODE_PRIVATE)
                .getString(KEY_LOCKSCREEN_PACKAGE, getPackageName());
        return packageName.contains(FUN_PACKAGE_MARK)
                ? R.layout.lockscreen_fun_custom_layout : R.layout.lockscreen_status_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLockscreenView.onResume();
        mLockscreenView.onTimeChanged();
        refreshUnread();
    }

    @Override
    protected void onPause() {
        mLockscreenView.onPause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back does not get past the lock screen.
    }

    void refreshBatteryInfo(Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        boolean pluggedIn = plugged != 0;
        boolean charged = status == BatteryManager.BATTERY_STATUS_FULL || level >= 100;
        boolean low = level < LOW_BATTERY_THRESHOLD;
        mLockscreenView.onRefreshBatteryInfo(pluggedIn || low, pluggedIn, charged, low, level, status);
    }

    String getSimInfo() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return getString(R.string.lockscreen_sim_info_ed);
        }
        String operator = tm.getSimOperator();
        if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
            return getString(R.string.lockscreen_sim_info_cm);
        } else if ("46001".equals(operator) || "46006".equals(operator)) {
            return getString(R.string.lockscreen_sim_info_cu);
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return getString(R.string.lockscreen_sim_info_ct);
        }
        return tm.getSimOperatorName();
    }

    /** Unread messages and missed calls the user has not seen yet. */
    void refreshUnread() {
        mLockscreenView.onUnreadMmsUpdate(count(Telephony.Sms.Inbox.CONTENT_URI,
                Telephony.Sms.READ + "=?", new String[]{"0"}));
        mLockscreenView.onDismissCallUpdate(count(CallLog.Calls.CONTENT_URI,
                CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"}));
    }

    private int count(Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, selection, args, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            // No permission for the messages or the call log: nothing to show.
            Log.w(TAG, "count " + uri + ": " + e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(mUnreadObserver);
        unregisterReceiver(mStatusReceiver);
        unregisterReceiver(mUnlockReceiver);
        super.onDestroy();
    }
}
