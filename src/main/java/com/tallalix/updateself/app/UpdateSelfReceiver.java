/*
 * Decides, on each received broadcast, whether to query for an app update, start an automatic
 * download, or start a download the user asked for. onReceive needs a non-null UpdateMonitor
 * instance. It caches that monitor's NetworkHelper in mNetworkHelper, then dispatches on the
 * action: connectivity change, the monitor action, first enter, and install right now. The
 * automatic paths are gated by network, uptime over five minutes,
 * UpdateMonitor.shouldExecuteQuery, Wi-Fi, battery and download state. The manual path checks only
 * the network and whether a download is already running. The real work is handed to UpdateManager
 * or UpdateSelfService.
 */
package com.tallalix.updateself.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.tallalix.updateself.download.DownloadInfo;
import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.NetworkHelper;
import com.tallalix.updateself.helper.SystemInfo;
import com.tallalix.updateself.helper.Util;
import com.tallalix.updateself.update.UpdateManager;
import com.tallalix.updateself.update.UpdateMonitor;
import com.tallalix.util.CPResourceUtil;
import com.tallalix.util.UiUtils;

import java.io.File;

public class UpdateSelfReceiver extends BroadcastReceiver {

    private final String TAG = "UpdateReceiver";
    /**
     * Threshold handed to SystemInfo.isBatteryReliable, which must pass before an automatic
     * download is started.
     */
    private static final float DOWNLOAD_AUTO_POWER_THRESHOLD = 0.2f;

    /**
     * Assigned in onReceive before any private helper runs; the helpers use it without a null
     * check, so they may only be called after that assignment.
     */
    private NetworkHelper mNetworkHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        context = context.getApplicationContext();

        //This is not main progress
        if (UpdateMonitor.getInstance(context) == null) {
            Logcat.d(TAG, "onReceive action, but is not main progress " + action);
            return;
        }

        mNetworkHelper = UpdateMonitor.getInstance(context).getNetworkHelper();

        Logcat.d(TAG, "onReceive action " + action);
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {

            // A network type of -1 means nothing usable is connected, so the event is ignored.
            if (NetworkHelper.getAvailableNetworkType(context, intent) > -1) {
                onConnectivityChanged(context);
            }
        } else if (action.equals(UpdateMonitor.MONITOR_INTENT_ACTION)) {
            // The monitor action asks for a query only; automatic download is not requested here.
            dealQueryAndAutoDownload(context, true, false);
        } else if (action.equals("com.tallalix.updateself.action.FIRST_ENTER")) {
            // A finished install is settled first, so the saved update state is already current
            // when the first query is considered.
            checkUpdateSuccessed(context);
            doFirstCheck(context);
        } else if ("com.tallalix.updateself.action.INSTALL_RIGHTNOW".equals(action)) {
            // A missing extra reads as false and takes the normal start-download entry.
            boolean isIgnoreMobile = intent.getBooleanExtra("ignore_mobile", false);
            startDownloadRightnow(context, isIgnoreMobile);
        }

    }

    private void onConnectivityChanged(Context context) {

        if (!mNetworkHelper.isNetEnable()) {
            Logcat.v(TAG, "network error, Audo download disabled.");
            return;
        }

        // When doFirstCheck has already dispatched a query, stopping here keeps one connectivity
        // event from starting a second query.
        if (doFirstCheck(context)) {
            Logcat.v(TAG, "do first check, not to re-check.");
            return;
        }

        // With no saved update info or no download record there is nothing to resume, so only a
        // query is attempted.
        if (Util.getNewInfo(context) == null || Util.getDownloadInfo(context) == null) {
            dealQueryAndAutoDownload(context, true, false);
        } else {

            Logcat.v(TAG, "getDownloadInfo state." + Util.getDownloadInfo(context).state
                    + Util.getDownloadSize(context) + UpdateMonitor.getInstance(context).getShowDialogId());

            // For a running or completed download no query is made; only the auto-download path
            // runs, and it still refuses while a download is in progress.
            if (Util.getDownloadInfo(context).state == DownloadInfo.STATE_DOWNLOADING ||
                    Util.getDownloadInfo(context).state == DownloadInfo.STATE_COMPLETE) {
                dealQueryAndAutoDownload(context, false, true);
            } else if (Util.getDownloadSize(context) > 0) {
                // A partial download exists (saved size above zero). On mobile data the service is
                // started with startFlag 3003, unless dialog id 2 or the mobile notification is
                // already showing, which avoids stacking prompts. On Wi-Fi the download resumes at
                // once through the manual path, skipping the time-plan and battery gates.
                if (!mNetworkHelper.isWifiActive()) {
                    Logcat.v(TAG, "mobile - network error,Audo download disabled.");

                    if (UpdateMonitor.getInstance(context).getShowDialogId() != 2
                            && !UpdateMonitor.getInstance(context).getNotificationHelper().isNotifyShowingMobile()) {
                        Intent intentNew = new Intent(context, UpdateSelfService.class);
                        intentNew.putExtra("startFlag", 3003);
                        context.startService(intentNew);
                    } else {
                        Logcat.v(TAG, "mobile - mobile-network is showing."
                                + UpdateMonitor.getInstance(context).getNotificationHelper().isNotifyShowingMobile());
                    }

                } else {
                    startDownloadRightnow(context, false);
                }
            }
        }

    }

    private boolean checkBootTime() {
        long bootTime = SystemClock.elapsedRealtime();
        // elapsedRealtime counts milliseconds since boot, sleep included; 5 * 60 * 1000 = 300000,
        // so every automatic check is skipped during the first five minutes after boot.
        return bootTime > 5 * 60 * 1000;// 5min
    }

    private void checkUpdateSuccessed(Context context) {

        PackageInfo pmPackageInfo = Util.getPackageInfo(context, context.getPackageName());

        Logcat.d(TAG, "current code " + pmPackageInfo.versionCode + Util.getOldVersion(context));

        // Example: saved old version 10, a download record present and installed versionCode 11
        // give true. A saved value of -1 or a null record gives false whatever the installed code
        // is.
        boolean versionNew = ((Util.getOldVersion(context) != -1)
                && (Util.getDownloadInfo(context) != null))
                ? (pmPackageInfo.versionCode > Util.getOldVersion(context)) //we have get version code
                : false;

        if (versionNew) {
            DownloadInfo downloadInfo = Util.getDownloadInfo(context);

            if (downloadInfo != null) {

                // Records of type 2 get no install-success notification; the file cleanup below
                // still runs for them.
                if (downloadInfo.type != 2) {
                    UpdateMonitor.getInstance(context).getNotificationHelper().notifyInstallSuccess();
                }

                // After a successful update the downloaded APK is deleted and all saved state is
                // cleared, so the next trigger starts again from a fresh query.
                File file = downloadInfo.getApkFile(context);
                if (file.exists()) {
                    file.delete();
                }
                Util.ClearAllSaveInfo(context);
            }
        } else {
            UpdateManager.updateServiceInstallNow(context);
        }
    }

    private boolean doFirstCheck(Context context) {
        // Returns true only when a query was dispatched. It returns false during the first five
        // minutes of uptime, without a network, or when neither branch below applies.
        if (checkBootTime() && mNetworkHelper.isNetEnable()) {

            Logcat.d(TAG, "Util.getFirstEnter(context)" + Util.getFirstEnter(context));
            //the first enter
            if (UpdateMonitor.isMainProcess(context) && !Util.getFirstEnter(context)) {
                // In the main process, a first entry queries at once without consulting
                // shouldExecuteQuery; the other branch goes through dealQueryAndAutoDownload,
                // which rechecks that and the other gates.
                UpdateManager.updateServiceQueryNew(context);
            } else if (UpdateMonitor.shouldExecuteQuery(context)) {
                dealQueryAndAutoDownload(context, true, false);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    private void dealQueryAndAutoDownload(Context context, boolean query, boolean autoDownload) {

        if (!mNetworkHelper.isNetEnable()) {
            Logcat.v(TAG, "network error, Audo download disabled.");
            return;
        }

        // A dispatched query returns at once, so the download block runs only when no query was
        // requested or the query was refused.
        if (query) {
            if (UpdateMonitor.shouldExecuteQuery(context)) {
                if (checkBootTime()) {
                    // A query is held back while a download is running, so a new result cannot
                    // interfere with it.
                    if (checkAutoDownloadAllowed_downloadState(Util.getDownloadInfo(context))) {
                        Logcat.d(TAG, "Auto(Query), Do querying...");
                        //query
                        UpdateManager.updateServiceQueryNew(context);
                        return;
                    } else {
                        Logcat.v(TAG, "Auto(Download), Not allowed by downloading.....");
                    }
                } else {
                    Logcat.v(TAG, "Auto(Download), Not allowed by time plan.");
                }
            } else {
                Logcat.v(TAG, "Auto(Download), Not allowed by time plan.");
            }
        }

        if (autoDownload) {
            if (UpdateMonitor.shouldExecuteQuery(context)) {
                if (mNetworkHelper.isWifiActive()) {
                    if (SystemInfo.isBatteryReliable(context, DOWNLOAD_AUTO_POWER_THRESHOLD)) {
                        if (checkAutoDownloadAllowed_downloadState(Util.getDownloadInfo(context))) {
                            //auto download
                            UpdateManager.updateServiceStartDown(context);
                            return;
                        } else {
                            Logcat.v(TAG, "Auto(Download), Not allowed by downloading.....");
                        }
                    } else {
                        Logcat.v(TAG, "Auto(Download), Not allowed by battery condition.");
                    }
                } else {
                    Logcat.v(TAG, "Auto(Download), Not allowed by mobile-network condition.");
                }
            } else {
                Logcat.v(TAG, "Auto(Download), Not allowed by time plan.");
            }
        }
    }

    /**
     * Shared gate for querying, automatic download and manual start.
     */
    private boolean checkAutoDownloadAllowed_downloadState(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            Logcat.v(TAG, "Auto(Download), Not allowed by downloading....." + downloadInfo.state);
            // Only a running download blocks; a null record or any other state allows.
            switch (downloadInfo.state) {
                case DownloadInfo.STATE_DOWNLOADING:
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    /**
     * Manual start skips the boot-time, time-plan, Wi-Fi and battery checks; only the network and
     * a running download can stop it.
     */
    private void startDownloadRightnow(Context context, boolean ignoreMobile) {

        if (!mNetworkHelper.isNetEnable()) {
            Logcat.v(TAG, "network error, Audo download disabled.");
            UpdateMonitor.getInstance(context).getStatusBarManager().collapsePanels();
            UiUtils.showToast(context, CPResourceUtil.getStringId(context, "updateself_network_error"));
        } else {
            if (checkAutoDownloadAllowed_downloadState(Util.getDownloadInfo(context))) {
                //cancel all dialog
                Intent intent = new Intent("com.tallalix.updateself.action.CANCEL_DIALOG");
                intent.setPackage(context.getPackageName());
                context.getApplicationContext().sendBroadcast(intent);

                Logcat.v(TAG, "startDownloadRightnow is ignore mobile" + ignoreMobile);
                // ignoreMobile selects a separate UpdateManager entry; otherwise the same
                // start-download call as the automatic path is used.
                if (ignoreMobile) {
                    UpdateManager.updateServiceIgnoreMobile(context);
                } else {
                    UpdateManager.updateServiceStartDown(context);
                }
            } else {
                Logcat.v(TAG, "Auto(Download), Not allowed by downloading.....");
            }
        }

    }
}
