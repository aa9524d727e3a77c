/*
 * Runs the app's self-update download, relays its progress to tagged listeners, and offers static
 * helpers that each start UpdateSelfService with a different int startFlag extra. The HttpManager
 * built in the constructor reports progress and completion through the IProgressObserver stub.
 * Each callback is packed into a Bundle and posted to a Handler on the main looper. That handler
 * passes it to every registered DownloadListener while holding the mObservers lock. downloadUpdate
 * runs a DownloadAsyncTask on UpdateMonitor's shared single-thread executor and holds a Wi-Fi lock
 * around it, and several static helpers check the saved DownloadInfo before sending their intent.
 */
package com.tallalix.updateself.update;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tallalix.updateself.app.UpdateSelfService;
import com.tallalix.updateself.download.DownloadInfo;
import com.tallalix.updateself.download.HttpManager;
import com.tallalix.updateself.helper.Logcat;
import com.tallalix.updateself.helper.Util;

import java.util.Calendar;
import java.util.HashMap;

public class UpdateManager {
    public static final String TAG = "DownManager";
    /**
     * Minimum gap in milliseconds between two manual queries that are both acted on.
     * updateServiceManualQueryNew compares it against lastClickTime.
     */
    private final static int MIN_CLICK_DELAY_TIME = 3000; // 3s
    private static final String WIFI_LOG_TAG = "com.tallalix.updateself.wifi_lock";
    private static final int MSG_PROGRESS_UPDATE = 101;
    private static final int MSG_PROGRESS_FINISH = 102;
    /**
     * Time of the last manual query that was let through. It is static, so the debounce is shared
     * by every caller in the process, and the starting value of 0 lets the first call pass.
     */
    private static long lastClickTime = 0;
    /**
     * Turns HttpManager's callbacks into messages for mMainHandler, so listeners are always called
     * on the main looper whatever thread reports. The values travel in a Bundle under "cur" and
     * "total", or under "errorcode".
     */
    private final IProgressObserver mIProgressObserver = new IProgressObserver.Stub() {
        @Override
        public void update(int newProgress, int total) {
            Bundle b = new Bundle();
            b.putInt("cur", newProgress);
            b.putInt("total", total);
            Message msg = mMainHandler.obtainMessage(MSG_PROGRESS_UPDATE, b);
            mMainHandler.sendMessage(msg);
        }

        @Override
        public void finished(int result) {
            Bundle b = new Bundle();
            b.putInt("errorcode", result);
            Message msg = mMainHandler.obtainMessage(MSG_PROGRESS_FINISH, b);
            mMainHandler.sendMessage(msg);
        }
    };
    /**
     * Listeners keyed by tag; registering again under the same tag replaces the earlier listener.
     * Every access synchronizes on the map itself, because the handler walks it on the main thread
     * while register and unregister may run elsewhere.
     */
    final HashMap<String, DownloadListener> mObservers = new HashMap<String, DownloadListener>();
    Context mApp;
    HttpManager mHttpManager;
    WifiManager.WifiLock mWifiLock;
    Handler mMainHandler;
    private UpdateManager mSelf;

    UpdateManager(Context app) {
        mApp = app;
        mHttpManager = new HttpManager(mApp, TAG, mIProgressObserver);
        mWifiLock = UpdateMonitor.getInstance(mApp).getWifiManager().createWifiLock(WIFI_LOG_TAG);
        // The lock is not reference counted, so one release frees it however many times acquire
        // ran, and overlapping download tasks share a single hold.
        mWifiLock.setReferenceCounted(false);
        // Bound to the application's main looper, so the stub's messages are handled on the UI
        // thread even when the manager is built on another thread.
        mMainHandler = new Handler(app.getApplicationContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PROGRESS_UPDATE:
                        Bundle b = (Bundle) msg.obj;
                        int cur = b.getInt("cur");
                        int total = b.getInt("total");
                        // Holding the map lock makes register and unregister calls from other
                        // threads wait until every listener has been told.
                        synchronized (mObservers) {
                            for (DownloadListener listener : mObservers.values()) {
                                listener.onProgress(cur, total);
                            }
                        }
                        break;
                    case MSG_PROGRESS_FINISH:
                        b = (Bundle) msg.obj;
                        int result = b.getInt("errorcode");
                        synchronized (mObservers) {
                            for (DownloadListener listener : mObservers.values()) {
                                listener.onFinished(result);
                            }
                        }
                        break;
                }
            }
        };
    }

    /**
     * Like the other plain updateService* helpers, this only starts UpdateSelfService; they differ
     * only in the startFlag value they send.
     */
    public static void updateServiceDataTraffic(Context mContext) {
        Intent intent = new Intent(mContext, UpdateSelfService.class);
        intent.putExtra("startFlag", 2003);
        mContext.startService(intent);
    }

    public static void updateServiceIgnoreMobile(Context mContext) {
        Intent intent = new Intent(mContext, UpdateSelfService.class);
        intent.putExtra("startFlag", 2004);
        mContext.startService(intent);
    }

    public static void updateServiceInstallNow(Context mContext) {

        // The install request is sent only when a saved download exists and its totalSize equals
        // Util.getDownloadSize. For example, a totalSize of 5000 with 4000 stored sends nothing,
        // and so does a missing record.
        if (Util.getDownloadInfo(mContext) != null) {
            if (Util.getDownloadInfo(mContext).totalSize == Util.getDownloadSize(mContext)) {
                Logcat.i(TAG, "Util.getDownloadInfo(context).totalSize ==" + Util.getDownloadSize(mContext));
                Intent intent = new Intent(mContext, UpdateSelfService.class);
                intent.putExtra("startFlag", 4001);
                mContext.startService(intent);
            }
        }
    }

    public static void updateServiceManualQueryNew(Context mContext) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Debounce: a call within 3000 ms of the last accepted one returns at once and leaves
        // lastClickTime unchanged. For example, with a call accepted at t=10000, a call at 12000
        // is dropped and one at 13001 goes through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            return;
        }
        if (Util.getDownloadInfo(mContext) != null) {
            if (Util.getDownloadInfo(mContext).state == DownloadInfo.STATE_DOWNLOADING) {
                // A listener under "updateSelf" means the running download is followed, so the
                // query is skipped. Without one, the downloading record is marked paused before a
                // new query starts.
                if (UpdateMonitor.getInstance(mContext).getUpdateManager().isRegistedObserver("updateSelf")) {
                    Logcat.i(TAG, "Util.getDownloadInfo(context).state=" + Util.getDownloadInfo(mContext).state);
                    return;
                } else {
                    Util.getDownloadInfo(mContext).downloadPaused();
                }
            }
        }

        // Reached when nothing is saved, when the saved state is not downloading, or after the
        // record was just marked paused.
        Intent intent = new Intent(mContext, UpdateSelfService.class);
        intent.putExtra("startFlag", 1005);
        mContext.startService(intent);
        Logcat.i(TAG, "updateServiceQueryNew MSG_QUERY_UPDATE");
    }

    public static void updateServiceQueryNew(Context mContext) {
        // Unlike the manual path, this query is skipped whenever the saved state is downloading,
        // with no debounce and no pausing.
        if (Util.getDownloadInfo(mContext) != null) {
            if (Util.getDownloadInfo(mContext).state == DownloadInfo.STATE_DOWNLOADING) {
                Log.i(TAG, "Util.getDownloadInfo(context).state=" + Util.getDownloadInfo(mContext).state);
                return;
            }
        }
        Intent intent = new Intent(mContext, UpdateSelfService.class);
        intent.putExtra("startFlag", 1001);
        mContext.startService(intent);
        Logcat.i(TAG, "updateServiceQueryNew MSG_QUERY_UPDATE");
    }

    public static void updateServiceResumeDown(Context mContext) {
        Intent intent = new Intent(mContext, UpdateSelfService.class);
        intent.putExtra("startFlag", 2002);
        mContext.startService(intent);
    }

    public static void updateServiceShowProgress(Context mContext) {
        Intent intent = new Intent(mContext, UpdateSelfService.class);
        intent.putExtra("startFlag", 3006);
        mContext.startService(intent);
    }

    public static void updateServiceStartDown(Context mContext) {
        Intent intent = new Intent(mContext, UpdateSelfService.class);
        intent.putExtra("startFlag", 2001);
        mContext.startService(intent);
    }

    public static void updateServiceStopNow(Context mContext) {
        Intent intent = new Intent(mContext, UpdateSelfService.class);
        intent.putExtra("startFlag", 5001);
        mContext.startService(intent);
    }

    /**
     * Returns at once. The download runs on UpdateMonitor's single-thread executor, so it waits
     * behind any task already queued there.
     */
    public void downloadUpdate() {
        DownloadAsyncTask task = new DownloadAsyncTask(UpdateManager.this);
        task.executeOnExecutor(UpdateMonitor.getQueryRequestExecutor());
    }

    public UpdateManager getUpdateManager() {
        return this;
    }

    /**
     * A null listener stored under tag also reads as false, because only get's result is checked.
     */
    public boolean isRegistedObserver(String tag) {
        synchronized (mObservers) {
            Logcat.d(TAG, "get registedObserver" + tag);
            if (mObservers.get(tag) == null) {
                return false;
            }
            return true;

        }
    }

    /**
     * Synchronous: it runs on the caller's thread and returns HttpManager's result unchanged.
     */
    public int queryUpdate() {
        return mHttpManager.queryUpdate();
    }

    public void registerObserver(String tag, DownloadListener listener) {
        synchronized (mObservers) {
            Logcat.d(TAG, "registerObserver" + tag);
            mObservers.put(tag, listener);
        }
    }

    public void unregisterObserver(String tag) {
        synchronized (mObservers) {
            Logcat.d(TAG, "registerObserver" + tag);
            mObservers.remove(tag);
        }
    }

    /**
     * Callbacks arrive on the main thread through mMainHandler; nothing in this class calls
     * onConnected.
     */
    public interface DownloadListener {
        void onProgress(int progress, int total);

        void onFinished(int result);

        void onConnected();
    }

    /**
     * Saves the download as running and hands it to HttpManager on a background thread, with the
     * Wi-Fi lock taken in onPreExecute and released in onPostExecute.
     */
    class DownloadAsyncTask extends AsyncTask<Void, Void, Integer> {

        final UpdateManager mManager;

        DownloadAsyncTask(UpdateManager manager) {
            mManager = manager;

        }

        public void QueryAsyncTask() {

        }

        @Override
        protected Integer doInBackground(Void... Voids) {
            // Nothing happens when no download info is saved. Otherwise STATE_DOWNLOADING is saved
            // and the timeout cleared before the download starts, so other callers see it as running.
            DownloadInfo info = Util.getDownloadInfo(mManager.mApp);
            if (info != null) {
                info.state = DownloadInfo.STATE_DOWNLOADING;
                Util.saveDownloadInfo(mManager.mApp, info);
                Util.clearTimeout(mManager.mApp);

                if (info != null) {
                    // onPostExecute, which releases the Wi-Fi lock, runs only after this call
                    // returns.
                    mManager.mHttpManager.downloadUpdate(info);
                }
            }
            // The result is always null, and onPostExecute only passes it on to super.
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Integer info) {

            super.onPostExecute(info);

            mManager.mWifiLock.release();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Acquired on the main thread before doInBackground starts, so the whole download call
            // runs with Wi-Fi held.
            mManager.mWifiLock.acquire();
        }

    }

}
