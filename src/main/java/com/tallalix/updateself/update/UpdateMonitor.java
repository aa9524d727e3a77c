/*
 * Process-wide singleton that schedules the periodic update query and hands out the shared
 * UpdateManager and helper objects. getInstance creates the instance only in the main process,
 * where the process name equals the package name. It then starts a repeating alarm unless Util
 * reports a first entry; outside the main process it returns null unless an instance already
 * exists. The alarm sends MONITOR_INTENT_ACTION to UpdateSelfReceiver, with its first trigger
 * brought forward by the hours since the last query. The static entry points update, Builder and
 * doManualUpdate get the instance first, and the first two then run doOtherInit, which broadcasts
 * a first-enter action and resets a download left marked as running by an earlier process.
 */
package com.tallalix.updateself.update;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.StatusBarManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tallalix.updateself.UpdateSelfApplication;
import com.tallalix.updateself.app.UpdateSelfReceiver;
import com.tallalix.updateself.custom.Custom;
import com.tallalix.updateself.download.DownloadInfo;
import com.tallalix.updateself.download.HttpManager.NewUpdateInfo;
import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.NetworkHelper;
import com.tallalix.updateself.helper.NotificationHelper;
import com.tallalix.updateself.helper.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateMonitor {
    public static final int DEFAULT_UPDATE_FREQUENCY = 24;
    public static final int UPDATE_RETRY_TIMES = 5;
    public static final String KEY_MARK_FOR_NEXT_WIFI = "mark_next_wifi";
    /**
     * Timer action, re-query update info when action received. Receiver is
     * {@link UpdateSelfReceiver}.
     */
    public static final String MONITOR_INTENT_ACTION = "droi.updateself.timer" + UpdateMonitor.class.getName();
    private static final String TAG = "UpdateMonitor";
    /**
     * Tasks submitted through getQueryRequestExecutor, including UpdateManager's download task,
     * run one at a time in submission order.
     */
    private static final ExecutorService mService = Executors.newSingleThreadExecutor();
    // keep self instance
    private static UpdateMonitor sInstance = null;
    private Context mContext;
    private AlarmManager mAlarmManager;
    private UpdateSelfApplication mUpdateSelfApplication;
    private NotificationHelper mNotificationHelper;
    private UpdateManager mDownloadManager;
    private NetworkHelper mNetworkHelper;
    private int mShowDialogId = 0;

    private UpdateMonitor(Context context) {
        // Keeps the application context, so the singleton holds no Activity or other short-lived
        // context.
        mContext = context.getApplicationContext();

        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    public static void doManualUpdate(Context context) {
        // The query starts only when an instance exists, which means the main process. Debounce
        // and download-state checks happen in updateServiceManualQueryNew.
        if (getInstance(context) != null) {
            UpdateManager.updateServiceManualQueryNew(context);
        }
    }

    static void doOtherInit(Context context) {
        final Intent intent = new Intent("com.tallalix.updateself.action.FIRST_ENTER");
        intent.setPackage(Util.getPackageName(context));
        context.sendBroadcast(intent);

        Logcat.setAppLog(Custom.getAPKName(context));

        // A saved pid that is negative or differs from this process's pid means the saved state
        // came from another run. Only then is the new pid stored and the download state checked.
        if (Util.getProgressPid(context) < 0 || Util.getProgressPid(context) != Process.myPid()) {
            Util.saveProgressPid(context, Process.myPid());

            // a download marked as running in another process can't be running now: mark it as new
            DownloadInfo info = Util.getDownloadInfo(context);
            if (info != null && info.state == DownloadInfo.STATE_DOWNLOADING) {
                Logcat.i(TAG, "getProgressPid is changed, reset!!");
                info.state = DownloadInfo.STATE_NEW;
                Util.saveDownloadInfo(context, info);
            }
        }

    }

    public static void enterApplication(Context context) {
        Util.saveEnrtyInfo(context, true);
    }

    /**
     * Returns null when no running process has this pid; isMainProcess then reports false.
     */
    private static String getCurrentProcesName(Context context) {
        int pid = Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Gives the whole hours since Util.getLastQueryTime, rounded down. It returns 0 when that time
     * is now or later, or on any exception. Formatting and reparsing the date drops the
     * milliseconds. For example, with the last query 25.5 hours ago it returns 25.
     */
    private static long getDeltaOfHour(Context context) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long oldtime = 0;
        try {
            //getting the system format date
            Date c = new Date();
            String s = sdf.format(c);

            //getting the current time in millisecond
            c = sdf.parse(s);

            //getting the last query time
            oldtime = Util.getLastQueryTime(context);

            long timeGap = c.getTime() - oldtime;

            if (timeGap > 0)
                return (timeGap / (60 * 60 * 1000));
            else
                return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static UpdateMonitor getInstance(Context context) {
        if (UpdateMonitor.isMainProcess(context)) {
            if (sInstance == null) {
                Logcat.i(TAG, "sInstance = null , new it!!");
                sInstance = new UpdateMonitor(context);
                // The alarm is started only when getFirstEnter returns false; otherwise the
                // instance is created without a timer.
                if (!Util.getFirstEnter(context))
                    sInstance.startTimer();
            }
        }
        return sInstance;
    }

    public static ExecutorService getQueryRequestExecutor() {
        return mService;
    }

    /**
     * Any exception, for example from the ActivityManager lookup, leaves the result false.
     */
    public static boolean isMainProcess(Context context) {
        boolean mainProcess = false;
        try {
            Context appContext = context.getApplicationContext();
            String curProcess = getCurrentProcesName(appContext);
            String packageName = Util.getPackageName(context);
            // TextUtils.equals handles null, so a null process name gives false instead of
            // throwing.
            if (TextUtils.equals(packageName, curProcess)) {
                mainProcess = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mainProcess;
    }

    public static void leaveApplication(Context context) {
        Util.saveEnrtyInfo(context, false);
    }

    public static void setAutoUpdate(Context context, boolean autoUpdate) {
        Util.setAutoUpdate(context, autoUpdate);
    }

    public static void setDefaultNotifyIcon(Context context, int icon) {
        Util.saveDefaultIcon(context, icon);
    }

    /**
     * True once the hours since the last query reach updateFrequency. For example, a frequency of
     * 24 with 23 hours elapsed gives false, and with 24 hours gives true. A frequency of 0 or less
     * always gives true, since the gap is never negative.
     */
    public static boolean shouldExecuteQuery(Context context) {
        NewUpdateInfo info = Util.loadUpdateInfo(context);

        long timeGap = getDeltaOfHour(context);

        Logcat.e(TAG, "shouldExecuteQuery timeGap = " + timeGap + ", updateFrequency = " + info.updateFrequency);
        return timeGap >= info.updateFrequency;
    }

    public static void update(Context context) {
        // Called for its side effect of creating the instance. doOtherInit runs only if an
        // instance exists.
        getInstance(context);
        if (sInstance != null) {
            doOtherInit(context);
        }
    }

    public static void update(Context context, String launcherActivity) {
        getInstance(context);
        if (sInstance != null) {
            doOtherInit(context);
            Util.saveLauncherActivity(context, launcherActivity);
        }
    }

    public static boolean getAutoUpdate(Context context) {
        return Util.isAutoUpdate(context);
    }

    /**
     * Stops periodic queries until startTimer or setTimerRepeating runs again.
     */
    public void cancelTimer() {
        mAlarmManager.cancel(getAlarmPendingIntent());
    }

    public void finishApp() {
        if (mUpdateSelfApplication != null) {
            mUpdateSelfApplication.finishApp();
        }
    }

    public NetworkHelper getNetworkHelper() {
        if (mNetworkHelper == null) {
            mNetworkHelper = new NetworkHelper(mContext);
        }
        return mNetworkHelper;
    }

    public NotificationHelper getNotificationHelper() {
        if (mNotificationHelper == null) {
            mNotificationHelper = new NotificationHelper(mContext);
        }
        return mNotificationHelper;
    }

    public int getShowDialogId() {
        return mShowDialogId;
    }

    public StatusBarManager getStatusBarManager() {
        return (StatusBarManager) mContext.getSystemService(Context.STATUS_BAR_SERVICE);
    }

    /**
     * Created on first use; every caller shares one UpdateManager, and with it one listener map
     * and one Wi-Fi lock.
     */
    public UpdateManager getUpdateManager() {
        if (mDownloadManager == null) {
            mDownloadManager = new UpdateManager(mContext);
        }
        return mDownloadManager;
    }

    public WifiManager getWifiManager() {
        return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    public void registerApplication(Application application) {
        if (mUpdateSelfApplication == null) {
            mUpdateSelfApplication = new UpdateSelfApplication(application);
        }
    }

    public void setShowDialogId(int showDialogId) {
        mShowDialogId = showDialogId;
    }

    /**
     * Cancels any pending alarm, then sets a repeating ELAPSED_REALTIME_WAKEUP alarm. Its first
     * trigger comes after the interval minus the hours already elapsed since the last query. For
     * example, an interval of 24 with 10 hours elapsed fires first in 14 hours and then every 24
     * hours.
     */
    public synchronized void setTimerRepeating(int hoursInv) {

        Logcat.i(TAG, "setTimerRepeating interval = " + hoursInv);
        PendingIntent intent = getAlarmPendingIntent();
        long difInv = hoursInv;
        difInv -= getDeltaOfHour(mContext);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        mAlarmManager.cancel(intent);
        // An interval of 0 falls back to a daily repeat period.
        if (hoursInv == 0) {
            mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime + (difInv * 60 * 60 * 1000), AlarmManager.INTERVAL_DAY, intent);
        } else {
            mAlarmManager
                    .setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime + (difInv * 60 * 60 * 1000), hoursInv * 60L * 60L * 1000L, intent);
        }
    }

    /**
     * Reads the interval from the saved update info on every call.
     */
    public void startTimer() {
        NewUpdateInfo info = Util.loadUpdateInfo(mContext);
        Logcat.e(TAG, "startTimer setTimerRepeating = " + info.updateFrequency);
        setTimerRepeating(info.updateFrequency);
    }

    private PendingIntent getAlarmPendingIntent() {
        Intent intent = new Intent(mContext, UpdateSelfReceiver.class);
        intent.setAction(MONITOR_INTENT_ACTION);
        // Each call builds a new PendingIntent for the same receiver and action.
        // FLAG_CANCEL_CURRENT cancels any current one first.
        return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Fluent setup: the constructor gets the instance and runs doOtherInit. Each setter does
     * nothing when no instance exists, so outside the main process the chain does nothing and
     * complete returns null.
     */
    public static class Builder {
        private UpdateMonitor mUpdateMonitor;
        private Context mBuilderContext;

        public Builder(Context context) {
            mUpdateMonitor = UpdateMonitor.getInstance(context);
            mBuilderContext = context;
            if (mUpdateMonitor != null) {
                UpdateMonitor.doOtherInit(context);
            }
        }

        /**
         * Always makes a new Builder, so doOtherInit runs again on each call.
         */
        public static Builder getInstance(Context context) {
            return new Builder(context);
        }

        public UpdateMonitor complete() {
            return mUpdateMonitor;
        }

        public Builder registerApplication(Application application) {
            if (mUpdateMonitor != null) {
                mUpdateMonitor.registerApplication(application);
            }
            return this;
        }

        public Builder setApplicationIsServices(boolean type) {
            if (mUpdateMonitor != null) {
                // The flag is stored through Util rather than on the instance.
                Util.saveAppType(mBuilderContext, type);
            }
            return this;
        }

        public Builder setDefaultNotifyIcon(int icon) {
            if (mUpdateMonitor != null) {
                UpdateMonitor.setDefaultNotifyIcon(mBuilderContext, icon);
            }
            return this;
        }

    }
}
