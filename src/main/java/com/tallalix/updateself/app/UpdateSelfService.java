/*
 * Runs the app's self-update cycle as a started service: start intents carry a message code that
 * is posted to a main-thread Handler, which drives every step. A query step runs QueryAsyncTask on
 * UpdateMonitor's executor and retries on network errors. A found update is turned into a saved
 * DownloadInfo and a dialog, notification or background download, chosen by the update's policy.
 * UpdateManager reports download results back through the DownloadListener callbacks, which lead
 * to the install, to pause notices or to a new start. The Handler, the task and the callbacks
 * share the mQueryFinished and mManaulIgnore flags and the download and update info persisted
 * through Util, and most paths end by posting MSG_STOP_SELF.
 */
package com.tallalix.updateself.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.widget.Toast;

import com.tallalix.updateself.activity.UpdateDialogActivity;
import com.tallalix.updateself.download.DownloadInfo;
import com.tallalix.updateself.download.HttpManager.NewUpdateInfo;
import com.tallalix.updateself.helper.FileManager;
import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.NetworkHelper;
import com.tallalix.updateself.helper.NotificationHelper;
import com.tallalix.updateself.helper.SystemInfo;
import com.tallalix.updateself.helper.Util;
import com.tallalix.updateself.update.UpdateManager;
import com.tallalix.updateself.update.UpdateManager.DownloadListener;
import com.tallalix.updateself.update.UpdateMonitor;
import com.tallalix.util.CPResourceUtil;

import java.io.File;

/**
 * Listens to UpdateManager under the key TAG, so download results arrive in onFinished while the
 * service is alive.
 */
public class UpdateSelfService extends Service implements DownloadListener {
    public static final String TAG = "updateSelf";

    /**
     * Intent extra key whose int value is one of the MSG_ codes below; onStartCommand posts that
     * value unchanged to mHandler.
     */
    public static final String START_FLAG = "startFlag";

    /**
     * Codes are grouped by thousands: 1xxx query, 2xxx starting a download, 3xxx download-state
     * UI, 4001 install, 5001 stop, 6xxx toasts. The public ones can arrive through START_FLAG; the
     * private ones are only posted from inside this class.
     */
    public static final int MSG_QUERY_UPDATE = 1001;
    private static final int MSG_QUERY_RETRY = 1002;
    private static final int MSG_UPDATE_RETRY_TIMES = 1003;
    private static final int UPDATE_QUERY_FINISHED = 1004;
    public static final int MSG_MANUAL_QUERY = 1005;

    public static final int MSG_START_DOWNLOAD = 2001;
    public static final int MSG_RESUME_DOWNLOAD = 2002;
    public static final int MSG_IGNORE_DATA_TRAFFIC = 2003;
    public static final int MSG_IGNORE_MOBILE_DOWNLOAD = 2004;

    public static final int MSG_DOWNLOAD_APP = 3001;
    public static final int MSG_DOWNLOAD_NOT_NETWORK = 3002;
    public static final int MSG_DOWNLOAD_NOT_WIFI = 3003;
    public static final int MSG_DOWNLOAD_PROGRESS = 3004;
    public static final int MSG_DOWNLOAD_CONNERROR = 3005;
    public static final int MSG_DOWNLOAD_RE_PROGRESS = 3006;

    public static final int MSG_INSTALL_NOW = 4001;
    public static final int MSG_STOP_SELF = 5001;

    private static final int MSG_TOAST_NO_NEW = 6001;
    private static final int MSG_TOAST_HTTP_ERROR = 6002;

    /**
     * Application context assigned in onCreate; handler cases and the query task use it for every
     * Util, dialog and notification call.
     */
    Context mContext;

    /**
     * Taken from UpdateMonitor in onCreate; they stay null if the monitor instance is null, and
     * the handler cases and callbacks use them without checks.
     */
    UpdateManager mDownManager;
    NotificationHelper mNotificationHelper;
    NetworkHelper mNetworkHelper;
    UpdateMonitor mUpdateMonitor;

    /**
     * Gate for startQueryProcess: set false when a query chain starts and back to true only when
     * UPDATE_QUERY_FINISHED is handled.
     */
    boolean mQueryFinished = true;
    /**
     * Set by MSG_MANUAL_QUERY. It lets the query run even when auto update is off and enables the
     * result toasts; it is cleared on UPDATE_QUERY_FINISHED.
     */
    boolean mManaulIgnore = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service is only driven through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logcat.i(TAG, "init from UpdateSelfService pid = " +  Process.myPid());
        mContext = getApplicationContext();
        mUpdateMonitor = UpdateMonitor.getInstance(this);

        if (null != mUpdateMonitor) {
            mNotificationHelper = mUpdateMonitor.getNotificationHelper();
            mDownManager = mUpdateMonitor.getUpdateManager();
            // The same key is used by unregisterObserver in onDestroy and by the
            // isRegistedObserver check in reShowProgressDialog.
            mDownManager.registerObserver(TAG, this);
            mNetworkHelper = mUpdateMonitor.getNetworkHelper();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a kill, a redelivered start ignores the intent's flag and recovers from the saved
        // DownloadInfo instead. A saved state of downloading resumes the download; any other state
        // queries, but only if shouldExecuteQuery allows it. With no saved info nothing is posted.
        if (flags == START_FLAG_REDELIVERY){
            DownloadInfo downInfo = Util.getDownloadInfo(this);
            if (null != downInfo) {
                Logcat.i(TAG, "UpdateService from  restart by system!! +" + downInfo.state);
                if (downInfo.state == DownloadInfo.STATE_DOWNLOADING) {
                    // Removing before sending keeps at most one pending message of each code, so
                    // repeated starts do not queue duplicate work.
                    mHandler.removeMessages(MSG_RESUME_DOWNLOAD);
                    mHandler.sendEmptyMessage(MSG_RESUME_DOWNLOAD);
                } else if (UpdateMonitor.shouldExecuteQuery(mContext)){
                    mHandler.removeMessages(MSG_QUERY_UPDATE);
                    mHandler.sendEmptyMessage(MSG_QUERY_UPDATE);
                }
            }
        } else {
            Logcat.i(TAG, "intent = " + intent);
            if (null != intent){
                int startFlag = intent.getIntExtra(START_FLAG,-1);
                Logcat.i(TAG, "startFlag = " + startFlag);
                // -1 is the default for a missing extra, so intents without START_FLAG only log.
                // Any other value is posted as is, and codes the switch does not handle are just
                // logged.
                if (startFlag != -1) {
                    if (mHandler.hasMessages(startFlag)){
                        mHandler.removeMessages(startFlag);
                    }
                    mHandler.sendEmptyMessage(startFlag);
                }
            }
        }
        super.onStartCommand(intent, flags, startId);
        // Asks the system to restart the service after a kill and redeliver the last intent, which
        // is what produces the START_FLAG_REDELIVERY branch above.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that runs this field initializer,
     * the service's main thread, so dialogs and toasts are shown from that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            NewUpdateInfo newInfo;
            boolean isBackgroud;
            Logcat.i(TAG, "handleMessage msg what is:" + msg.what);
            switch(msg.what){
                case MSG_QUERY_UPDATE:{
                    startQueryProcess();
                }
                    break;
                case MSG_QUERY_RETRY: {
                    // arg1 holds the attempt number of the task that just failed, and the retry
                    // runs with one more. Worked example: attempt 0 fails, retry 1 … attempt 4
                    // fails, retry 5; attempt 5 fails and onPostExecute stops retrying, so there
                    // are at most six attempts.
                    int count = msg.arg1;
                    queryRetry(count + 1);
                }
                    break;
                case MSG_MANUAL_QUERY: {
                    // The flag is set before the gate check. If a query is already running, no new
                    // one starts, but that task's onPostExecute still reads the flag when deciding
                    // on toasts.
                    mManaulIgnore = true;
                    startQueryProcess();
                }
                    break;
                case MSG_START_DOWNLOAD:{
                    newInfo = Util.getNewInfo(mContext);
                    if(newInfo != null){
                        // policy 4: background download
                        isBackgroud = newInfo.policy == 4;
                        startDownNewUpdate(newInfo, isBackgroud);
                    }
                }
                    break;
                case MSG_RESUME_DOWNLOAD:{
                    resumeDownNewUpdate();
                }
                    break;
                case MSG_IGNORE_DATA_TRAFFIC:{
                    // false keeps the Wi-Fi requirement; MSG_IGNORE_MOBILE_DOWNLOAD passes true to
                    // allow a download on mobile data.
                    downloadIgnoreDataTraffic(false);
                }
                    break;
                case MSG_IGNORE_MOBILE_DOWNLOAD:{
                    downloadIgnoreDataTraffic(true);
                }
                    break;
                case MSG_DOWNLOAD_APP: {
                    // Dialogs are shown only when isDismissDialog returns false; the int passed to
                    // show selects the dialog content.
                    if (!isDismissDialog()) {
                        UpdateDialogActivity.show(mContext, 5, null);
                    }
                    break;
                }
                case MSG_DOWNLOAD_NOT_NETWORK: {
                    // Policy 4 downloads stay silent, policy 2 only gets the paused notification,
                    // and any other policy gets the notification plus a dialog, but only when
                    // dialogs are allowed.
                    newInfo = Util.getNewInfo(mContext);
                    if(newInfo != null){
                        if(newInfo.policy != 4){
                            if(newInfo.policy == 2){
                                mNotificationHelper.notifyUpdatePaused(false);
                            }else {
                                if(!isDismissDialog()){
                                    mNotificationHelper.notifyUpdatePaused(false);
                                    UpdateDialogActivity.show(mContext, 3, null);
                                }
                            }
                        }
                    }
                    break;
                }
                case MSG_DOWNLOAD_CONNERROR: {
                    newInfo = Util.getNewInfo(mContext);
                    if(newInfo != null){
                        if(newInfo.policy != 4){
                            if(newInfo.policy == 2){
                                mNotificationHelper.notifyUpdatePaused(false);
                            }else {
                                if(!isDismissDialog()){
                                    mNotificationHelper.notifyUpdatePaused(false);
                                    UpdateDialogActivity.show(mContext, 6, null);
                                }
                            }
                        }
                    }
                    break;
                }
                case MSG_DOWNLOAD_NOT_WIFI: {
                   // Unlike the no-network case, a paused notification still appears when dialogs
                   // are not allowed. When dialogs are allowed, only policy 1 gets the
                   // notification and dialog; policies other than 1, 2 and 4 get nothing here.
                   newInfo = Util.getNewInfo(mContext);
                    if(newInfo != null){
                        if(newInfo.policy != 4){
                            if(newInfo.policy == 2)
                                mNotificationHelper.notifyUpdatePaused(true);
                            else{
                                if(isDismissDialog()){
                                    mNotificationHelper.notifyUpdatePaused(true);
                                }else{
                                    if(newInfo.policy == 1){
                                        mNotificationHelper.notifyUpdatePaused(true);
                                        UpdateDialogActivity.show(mContext, 2, null);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case MSG_DOWNLOAD_PROGRESS: {
                    if (!isDismissDialog()) {
                        UpdateDialogActivity.show(mContext, 4, null);
                    }
                    break;
                }
                case MSG_DOWNLOAD_RE_PROGRESS:{
                    reShowProgressDialog();
                    break;
                }
                case MSG_INSTALL_NOW: {
                    // The stop request is posted after the install call, so it runs on a later
                    // turn of the Handler.
                    FileManager.installApkFile(mContext);
                    mHandler.removeMessages(MSG_STOP_SELF);
                    mHandler.obtainMessage(MSG_STOP_SELF).sendToTarget();
                }
                    break;
                case UPDATE_QUERY_FINISHED:{
                    // Reschedules the query timer from the saved update's updateFrequency, or 24
                    // when there is none. It then reopens the query gate, clears the manual flag
                    // and records the query time; all of this is skipped when the monitor is null.
                    NewUpdateInfo info = Util.getNewInfo(mContext);
                    if(null != mUpdateMonitor){
                        if(null == info){
                            // default interval when no update info is known
                            mUpdateMonitor.setTimerRepeating(24);
                        }else{
                            mUpdateMonitor.setTimerRepeating(info.updateFrequency);
                        }
                        mQueryFinished = true;
                        mManaulIgnore = false;
                        Util.markQueryTimeNow(mContext);
                    }
                }
                    break;
                case MSG_STOP_SELF:{
                    // Leads to onDestroy, which pauses any download still saved as downloading.
                    stopSelf();
                    break;
                }
                case MSG_TOAST_NO_NEW:{
                    // The message string is looked up by resource name through CPResourceUtil.
                    Toast.makeText(
                            UpdateSelfService.this,
                            CPResourceUtil.getStringId(mContext,"updateself_no_new"), Toast.LENGTH_SHORT).show();
                };
                    break;
                case MSG_TOAST_HTTP_ERROR:{
                    Toast.makeText(
                            UpdateSelfService.this,
                            CPResourceUtil.getStringId(mContext,"updateself_network_error"), Toast.LENGTH_SHORT).show();
                };
                    break;
            }
        };
    };

    @Override
    public void onProgress(int progress, int max) {
    }

    @Override
    public void onFinished(int result) {
        Logcat.d(TAG, "resulte code " + result);
        DownloadInfo savedown = Util.getDownloadInfo(mContext);
        if (savedown != null) {
            // download type 2 is a background download: no user notification
            switch (result) {
                case 1: {
                    savedown.downloadComplete(mContext);
                    if (savedown.type != 2) {
                        mNotificationHelper.notifyDownloadSuccess();
                    }
                    mHandler.removeMessages(MSG_INSTALL_NOW);
                    mHandler.obtainMessage(MSG_INSTALL_NOW)
                            .sendToTarget();
                }
                    break;
                case 0:
                // Codes 0 and 4 pause the download. A background download (type 2) stops there.
                // Otherwise the network state picks the message: no network gives
                // MSG_DOWNLOAD_NOT_NETWORK, mobile only gives MSG_DOWNLOAD_NOT_WIFI, and Wi-Fi
                // restarts the download.
                case 4:
                {
                    savedown.downloadPaused();
                    if (savedown.type == 2) {
                        break;
                    }
                    if(mNetworkHelper.isNetEnable()){
                        if(!mNetworkHelper.isWifiActive()){
                            Logcat.d(TAG, "savedown.state code " + savedown.state);
                            mNotificationHelper.notifyUpdatePaused(false);
                            mHandler.removeMessages(MSG_DOWNLOAD_NOT_WIFI);
                            mHandler.obtainMessage(MSG_DOWNLOAD_NOT_WIFI).sendToTarget();
                        }else{
                            mHandler.removeMessages(MSG_START_DOWNLOAD);
                            mHandler.obtainMessage(MSG_START_DOWNLOAD).sendToTarget();
                            // Returning early skips the save and the stop below, so the service
                            // stays alive for the restarted download. MSG_START_DOWNLOAD builds a
                            // fresh DownloadInfo from the saved update info.
                            return;
                        }
                    }else{
                        Logcat.d(TAG, "savedown.state code " + savedown.state);
                        mNotificationHelper.notifyUpdatePaused(false);
                        mHandler.removeMessages(MSG_DOWNLOAD_NOT_NETWORK);
                        mHandler.obtainMessage(MSG_DOWNLOAD_NOT_NETWORK).sendToTarget();
                    }
                }
                    break;
                case 2:
                case 3: {
                    // Codes 2 and 3 pause the download and, unless it runs in the background,
                    // raise notification action 11.
                    Logcat.d(TAG, "no enough space or sdcard lost" + result);
                    savedown.downloadPaused();
                    if(savedown.type != 2){
                        mNotificationHelper.notifyAction(11);
                    }
                }
                    break;
                case 5: {
                    // Code 5 pauses the download and, unless it runs in the background, raises
                    // notification action 12.
                    Logcat.d(TAG, "download failed code " + result);
                    savedown.downloadPaused();
                    if(savedown.type != 2){
                        mNotificationHelper.notifyAction(12);
                    }
                }
                    break;
                case 6:{
                    // Code 6 pauses the download and, unless it runs in the background, follows
                    // the same notify-and-dialog path as MSG_DOWNLOAD_CONNERROR.
                    savedown.downloadPaused();
                    if(savedown.type != 2){
                        mNotificationHelper.notifyUpdatePaused(false);
                        mHandler.removeMessages(MSG_DOWNLOAD_CONNERROR);
                        mHandler.obtainMessage(MSG_DOWNLOAD_CONNERROR).sendToTarget();
                    }
                    break;
                }
            }
        }
        // Persists the state changed by the switch before stopping. Because the Handler processes
        // un-delayed messages in posting order, an install or dialog message posted above runs
        // before this stop.
        Util.saveDownloadInfo(mContext, savedown);
        mHandler.removeMessages(MSG_STOP_SELF);
        mHandler.obtainMessage(MSG_STOP_SELF).sendToTarget();
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDestroy() {
        // Marks a download still saved as downloading as paused, so the saved state no longer
        // claims an active transfer. Unregistering then stops callbacks from reaching this
        // destroyed instance.
        Logcat.i(TAG, "UpdateService onDestroy");
        DownloadInfo saveinfo = Util.getDownloadInfo(this);
        if(saveinfo != null && saveinfo.state == DownloadInfo.STATE_DOWNLOADING){
            saveinfo.downloadPaused();
            Util.saveDownloadInfo(mContext, saveinfo);
        }
        mDownManager.unregisterObserver(TAG);
        mUpdateMonitor = null;
        super.onDestroy();
    }

    /**
     * Checks run in a fixed order: no saved update does nothing; no network posts NOT_NETWORK; no
     * Wi-Fi without isMobile posts NOT_WIFI; an already finished file goes straight to install.
     * Only then does UpdateManager start the download, and policy 1 also shows the progress
     * dialog.
     */
    final void downloadIgnoreDataTraffic(boolean isMobile){
        NewUpdateInfo newInfo = Util.getNewInfo(mContext);
        if(newInfo != null){
            if(!mNetworkHelper.isNetEnable()) {
                Logcat.d(TAG, "DownloadInfo is network is error");
                mHandler.removeMessages(MSG_DOWNLOAD_NOT_NETWORK);
                mHandler.obtainMessage(MSG_DOWNLOAD_NOT_NETWORK).sendToTarget();
                return;
            }
            if(!mNetworkHelper.isWifiActive() && !isMobile) {
                Logcat.d(TAG, "DownloadInfo is network is not wifi ");
                mHandler.removeMessages(MSG_DOWNLOAD_NOT_WIFI);
                mHandler.obtainMessage(MSG_DOWNLOAD_NOT_WIFI).sendToTarget();
                return;
            }
            // A download counts as finished if the APK file exists, or if the downloaded size
            // equals the saved totalSize and the download file exists. Example: totalSize 5000000,
            // downloaded 5000000 and the file present means install. An existing APK file alone is
            // enough here and its md5 is not checked.
            if(Util.getDownloadInfo(mContext) != null &&
                    (Util.getDownloadInfo(mContext).getApkFile(mContext).exists()||
                    (Util.getDownloadSize(mContext) == Util.getDownloadInfo(mContext).totalSize &&
                    Util.getDownloadInfo(mContext).getDownloadFile(mContext).exists()))){
                mHandler.removeMessages(MSG_INSTALL_NOW);
                mHandler.obtainMessage(MSG_INSTALL_NOW).sendToTarget();
                return;
            }
            Logcat.d(TAG, "Start Download !!!");
            mDownManager.downloadUpdate();
            if(newInfo.policy == 1){
                mHandler.removeMessages(MSG_DOWNLOAD_PROGRESS);
                mHandler.obtainMessage(MSG_DOWNLOAD_PROGRESS).sendToTarget();
            }
        }
    }
    /**
     * Always takes the Wi-Fi-only path; only the MSG_IGNORE_MOBILE_DOWNLOAD message allows mobile
     * data.
     */
    private void downloadUpdate(){
        downloadIgnoreDataTraffic(false);
    }

    /**
     * Returns true only when isAppIsServices, getEnrtyInfo and getDialogVisible all return false;
     * callers skip their dialogs in that case.
     */
    final boolean isDismissDialog(){
        return (!Util.isAppIsServices(mContext) && !Util.getEnrtyInfo(mContext) && !Util.getDialogVisible(mContext));
    }

    /**
     * Each attempt runs a new task on the executor shared through UpdateMonitor. If scheduling
     * throws, the exception is logged and no retry is posted.
     */
    final void queryRetry(int count) {
        try {
            QueryAsyncTask task = new QueryAsyncTask(this,count);
            task.executeOnExecutor(UpdateMonitor.getQueryRequestExecutor());
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e(TAG, "queryRetry ERROR count = " + count + ", " + e.getMessage());
        }
    }

    /**
     * synchronized plus the mQueryFinished gate allow one query chain at a time; each chain starts
     * at attempt 0 and ends with UPDATE_QUERY_FINISHED.
     */
    final synchronized void startQueryProcess() {
        if(null != mUpdateMonitor){
            Logcat.i(TAG, "mQueryFinished = " + mQueryFinished);
            if(mQueryFinished){
                mQueryFinished = false;
                queryRetry(0);
            }
        }
    }

    /**
     * isAuto picks download type 2 or 1. The new DownloadInfo is saved over any earlier one before
     * the file check. An existing APK whose md5 matches is marked complete and installed;
     * otherwise the Wi-Fi-only download runs.
     */
    final void startDownNewUpdate(NewUpdateInfo info ,boolean isAuto){
        Logcat.i(TAG, "startDownNewUpdate isBg = " + isAuto);
        int downType = isAuto ? 2 : 1;
        DownloadInfo downInfo = new DownloadInfo(info.md5, info.fileUrl, downType, info.verCode, info.totelsize);
        Util.saveDownloadInfo(mContext,downInfo);
        File path = downInfo.getApkFile(mContext);
        if(path.exists()){
            Logcat.i(TAG, "startDownNewUpdate  apkFile exists");
            if(Util.getFileMd5(path.getAbsolutePath()).equals(downInfo.md5)){
                downInfo.downloadComplete(mContext);
                mHandler.removeMessages(MSG_INSTALL_NOW);
                mHandler.obtainMessage(MSG_INSTALL_NOW).sendToTarget();
            }else{
                downloadUpdate();
            }
        }else{
            downloadUpdate();
        }
    }

     /**
      * Works from the saved DownloadInfo rather than building a new one, then applies the same md5
      * check as startDownNewUpdate; with no saved info it returns without action.
      */
     final void resumeDownNewUpdate() {
        DownloadInfo downInfo = Util.getDownloadInfo(mContext);
        if (downInfo == null) {
            Logcat.i(TAG, "resumeDownNewUpdate downInfo = null");
            return;
        }
        File path = downInfo.getApkFile(mContext);
        if (path.exists()) {
            if (Util.getFileMd5(path.getAbsolutePath()).equals(downInfo.md5)) {
                downInfo.downloadComplete(mContext);
                mHandler.removeMessages(MSG_INSTALL_NOW);
                mHandler.obtainMessage(MSG_INSTALL_NOW).sendToTarget();
            } else {
                downloadUpdate();
            }
        } else {
            downloadUpdate();
        }
    }

    /**
     * Re-shows the progress dialog only when no dialog is visible, the network is up, both infos
     * are saved, the state is downloading and the policy is 1. The observer check only logs and
     * does not change the outcome.
     */
    final void reShowProgressDialog(){
        if (!Util.getDialogVisible(mContext)) {
            if(!mNetworkHelper.isNetEnable()) {
                Logcat.d(TAG, "DownloadInfo is network is error");
            }else{
                DownloadInfo downInfo = Util.getDownloadInfo(this);
                NewUpdateInfo newInfo = Util.getNewInfo(mContext);
                if(downInfo != null && newInfo != null){
                    Logcat.i(TAG, "UpdateService from  re-enter activity!! +" + downInfo.state);
                    if(downInfo.state == DownloadInfo.STATE_DOWNLOADING){
                        if(newInfo.policy == 1){
                            if(!mDownManager.isRegistedObserver(TAG)){
                                Logcat.i(TAG, "UpdateService download server is dead" + downInfo.state);
                            }
                            mHandler.removeMessages(MSG_DOWNLOAD_PROGRESS);
                            mHandler.obtainMessage(MSG_DOWNLOAD_PROGRESS).sendToTarget();
                        }
                    }
                }
            }
        }
    }

    /**
     * One instance per query attempt, holding the service and the attempt number used for the
     * retry limit.
     */
    class QueryAsyncTask extends AsyncTask<Void, Void, Integer> {

        final int mCount;
        final UpdateSelfService service;

        public QueryAsyncTask(UpdateSelfService service, int count){
            this.service = service;
            mCount = count;

        }

        // result: 0 new version, 1 no new version, 2 network error, -1 skipped
        @Override
        protected Integer doInBackground(Void... params) {
            // result stays -1 when neither auto update nor a manual query is active, or when the
            // query throws. No network returns 2 at once, which onPostExecute treats as retryable.
            int result = -1;
            Logcat.i(TAG, "doInBackground count = " + mCount);
            if (Util.isAutoUpdate(service.mContext) || service.mManaulIgnore) {
                if(mNetworkHelper.isNetEnable()){
                    try {
                        result = service.mDownManager.queryUpdate();
                        Logcat.i(TAG, "doInBackground Query result = " + result);
                        if (result == 0) {
                            NewUpdateInfo info = Util.getNewInfo(service.mContext);
                             // A positive code from deleteUnuselessFile returns early and skips
                             // the fresh DownloadInfo and the notification below; code 2 also
                             // resumes the saved download. Code 0 clears the old download info and
                             // continues.
                             int code = FileManager.deleteUnuselessFile(service.mContext, info);
                            if(code > 0){
                                if(code == 2){
                                    service.resumeDownNewUpdate();
                                }
                                return result;
                            }
                            Util.clearDownloadInfo(service.mContext);
                            if(null != info){
                                // Policies 1 and 2 both post MSG_DOWNLOAD_APP, whose dialog is
                                // still gated by isDismissDialog. Policy 4 starts a background
                                // download only when isBatteryReliable passes with 0.2F.
                                if(info.policy == 1){
                                    service.mHandler.removeMessages(MSG_DOWNLOAD_APP);
                                    service.mHandler.obtainMessage(MSG_DOWNLOAD_APP).sendToTarget();
                                }else if(info.policy == 2){
                                    service.mHandler.removeMessages(MSG_DOWNLOAD_APP);
                                    service.mHandler.obtainMessage(MSG_DOWNLOAD_APP).sendToTarget();
                                }else if(info.policy == 4){
                                    if(SystemInfo.isBatteryReliable(service.mContext, 0.2F)){
                                        service.startDownNewUpdate(info, true);
                                    }else{
                                        Logcat.v(TAG, "Auto(Bg Download), not allowed by battery condition.");
                                    }
                                }
                            }
                            // Type follows the same mapping as startDownNewUpdate: 2 for policy 4,
                            // otherwise 1.
                            DownloadInfo downInfo = new DownloadInfo(info.md5, info.fileUrl,
                                    info.policy == 4
                                            ? 2 : 1, info.verCode, info.totelsize);
                            Util.saveDownloadInfo(service.mContext, downInfo);
                            if(info.policy != 4){
                                // The new-version notification is skipped for policy 4 background
                                // updates.
                                service.mNotificationHelper.notifyUpdateNewVersion();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    return 2;
                }
            }
            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            Logcat.i(TAG, "onPostExecute result = " + result);
            // On a found update, sets the first-enter flag if unset and saves the installed app's
            // versionCode as the old version.
            if (result == 0) {
                mHandler.sendEmptyMessage(UPDATE_QUERY_FINISHED);
                if(!Util.getFirstEnter(service.mContext)){
                    Util.saveFirstEnter(service.mContext, true);
                }
                PackageInfo info = Util.getPackageInfo(service.mContext, Util.getPackageName(service.mContext));
                if(info != null) Util.saveOldVersion(service.mContext,info.versionCode);
            }else if (result == 2) {
                // Network errors retry while fewer than five retries have run; after that a manual
                // query shows the network-error toast and the chain is finished.
                if (mCount < 5) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_QUERY_RETRY;
                    msg.arg1 = mCount;
                    mHandler.sendMessage(msg);
                } else {
                    Logcat.i(TAG, "onPostExecute result = " + result + mManaulIgnore);
                    if(mManaulIgnore){
                        mHandler.removeMessages(MSG_TOAST_HTTP_ERROR);
                        mHandler.sendEmptyMessage(MSG_TOAST_HTTP_ERROR);
                    }
                    mHandler.sendEmptyMessage(UPDATE_QUERY_FINISHED);
                }
            } else if (result == 1) {
                Logcat.i(TAG, "onPostExecute result = " + result + mManaulIgnore);
                if(!Util.getFirstEnter(service.mContext)){
                    Util.saveFirstEnter(service.mContext, true);
                }
                // Only manual queries show the no-new-version toast; scheduled ones finish
                // silently.
                if(mManaulIgnore){
                    mHandler.removeMessages(MSG_TOAST_NO_NEW);
                    mHandler.sendEmptyMessage(MSG_TOAST_NO_NEW);
                }
                mHandler.sendEmptyMessage(UPDATE_QUERY_FINISHED);
            }
            // UPDATE_QUERY_FINISHED is posted for every outcome except a pending retry, that is
            // result 2 with mCount below 5, which keeps the query gate closed between attempts.
            if (result == -1) {
                mHandler.sendEmptyMessage(UPDATE_QUERY_FINISHED);
            }else if (result != 2 || mCount >= 5) {
                mHandler.sendEmptyMessage(UPDATE_QUERY_FINISHED);
            }
        }
    }
}
