/*
 * Samples the device's total mobile and Wi-Fi byte counters and per-app counters, turns the growth
 * since the last sample into usage rows in the traffic database, and raises data-plan alerts for
 * the active SIM. A background thread ticks once a second and posts message codes to a Handler, so
 * all sampling, saving and day or month rollover run on the thread that built the object. Each
 * saved total is kept as the baseline for the next delta, and the per-app snapshot sits in a
 * static list shared by every caller of saveUidData. Connection changes should go through
 * saveDataSwithcConectState, which flushes usage under the old network type and SIM before it
 * switches them.
 */
package com.tallalix.sc.network.monitor.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;
import com.tallalix.sc.network.monitor.database.NWM_DBTableDAO;
import com.tallalix.sc.network.monitor.database.NWM_DBUtils;
import com.tallalix.sc.network.monitor.database.NWM_TrafficAppModel;
import com.tallalix.sc.network.monitor.database.NWM_TrafficModel;
import com.tallalix.sc.network.monitor.utils.NWM_LogUtil;
import com.tallalix.sc.network.monitor.utils.NWM_PhoneInfoUtils;
import com.tallalix.sc.network.monitor.utils.NWM_SimInfoUtils;
import com.tallalix.sc.network.monitor.utils.NWM_TrafficUtils;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

import java.util.Calendar;
import java.util.List;

/**
 * One instance is meant to be reached through getInstance. Building another one also starts
 * another polling thread and reloads the shared per-app snapshot.
 */
public final class NWM_MonitorCallBack {
    private static final String TAG = "NWM_MonitorCallBack";
    private static final String SPACE = " ";
    private static final String SYMBOL_COLON = ":";
    private static final String SYMBOL_COMMA = ",";
    private static final String SYMBOL_SPACE = " ";
    /**
     * Handler message codes. Code 4 checks for a date rollover first and then falls through to the
     * normal sampling done for code 3.
     */
    private static final int TIMECHANGE_UPDATE_ACTIVE_DATA = 4;
    private static final int NORMAL_UPDATE_ACTIVE_DATA = 3;
    Context mContext;
    Handler mUpdateMobileHandler;
    /**
     * mOld* hold the counters read at construction. mCur* hold the latest poll and become the
     * baseline only when saveMobileData or saveWlanData stores them.
     */
    long mOldMobileValue = 0L;
    long mCurMobileValue = 0L;
    long mCurWlanValue = 0L;
    long mOldWlanValue = 0L;
    /**
     * Static per-app counter snapshot that each saveUidData call subtracts from and then replaces.
     * It is shared by every instance.
     */
    private static List<NWM_TrafficAppModel> mNetWorkUidOldDetail;
    /**
     * Active network: 1 means Wi-Fi, 0 means mobile, and -1 means none or not yet known. While it
     * is negative, the polling thread posts a message on every one-second tick.
     */
    static int mFloatType = -1;
    boolean mInitFlag = true;
    /**
     * Index of the SIM carrying mobile data, compared with NWM_GlobalConfig.SIM1_INDEX and
     * SIM2_INDEX. It is -1 when mobile data is not connected.
     */
    static int mRunningId = -1;
    private String mSimSerial = "";
    private String mRunningInfo;
    private static NWM_MonitorCallBack mInstance;
    private int mToday;
    private int mMonth;

    /**
     * When true, onNormalChanged ends each sampling cycle with a network broadcast. It is set
     * through setNetworkBroadCast.
     */
    private boolean mSendBoradCaset = false;

    /**
     * The baseline counters must be stored before the handler and thread exist, so the first poll
     * measures growth since construction and not since boot.
     */
    public NWM_MonitorCallBack(Context context) {
        mContext = context;

        final Calendar c = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so one is added to get months 1 to 12, the range compared
        // with NWM_Utils.getCurrentMonth.
        mMonth = c.get(Calendar.MONTH) + 1;
        mToday = c.get(Calendar.DAY_OF_MONTH);

        mOldWlanValue = NWM_Utils.readCurWlanData(mContext);
        mOldMobileValue = NWM_Utils.readCurMobileData();

        NWM_TrafficUtils.setCurrentMobileValue(mContext, mOldMobileValue);
        NWM_TrafficUtils.setCurrentWlanValue(mContext, mOldWlanValue);

        // This first snapshot lets the first saveUidData call compute real per-app deltas instead
        // of only taking a snapshot.
        mNetWorkUidOldDetail = NWM_Utils.readCurUidDataFile(mContext);
        NWM_LogUtil.Logd(TAG, "NWM_MonitorCallBack");

        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        NWM_LogUtil.Logd(TAG, "startMonitorCallBack wifi:" + wifi + ",mobile:" + mobile);
        // Wi-Fi takes priority over mobile. If neither is connected, mFloatType stays at its
        // current value, -1 on a fresh process.
        if (wifi == NetworkInfo.State.CONNECTED) {
            setFloatType(1);
        } else if (mobile == NetworkInfo.State.CONNECTED) {
            setFloatType(0);
            // mRunningId is set and persisted only on a mobile connection. Otherwise it keeps its
            // static value.
            int simtype = NWM_PhoneInfoUtils.getSimIdMobileDataConnect(context);
            if (simtype != mRunningId) {
                mRunningId = simtype;
                NWM_Utils.setRunningSimId(mContext, mRunningId);
            }
        }

        // The Handler is created with no Looper argument, so it binds to the constructing thread's
        // Looper. The polling thread's messages are therefore serialized on that thread.
        mUpdateMobileHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case TIMECHANGE_UPDATE_ACTIVE_DATA:
                        if (isDayChanged()) {
                            NWM_LogUtil.Logd(TAG, "handleMessage timechange update data");
                            onDayChanged();
                        }
                    // Fall-through target for both codes: read fresh totals, store the mobile
                    // delta for the current SIM, store per-app deltas when on mobile, then run the
                    // limit check.
                    case NORMAL_UPDATE_ACTIVE_DATA:
                        mCurMobileValue = NWM_Utils.readCurMobileData();
                        mCurWlanValue = NWM_Utils.readCurWlanData(mContext);
                        NWM_LogUtil.Logd(TAG, "mCurMobileValue:" + mCurMobileValue);
                        saveMobileData(mRunningId);
                        // Per-app saving happens here only for mobile, with mFloatType 0. Wi-Fi
                        // per-app and Wi-Fi totals are saved only on rollover or on a connection
                        // change.
                        if (mCurMobileValue >= 0 || mCurWlanValue >= 0) {
                            if (mFloatType == 0) {
                                saveUidData(mFloatType, mRunningId);
                            }
                        }
                        onNormalChanged();
                        break;
                    default:
                        break;
                }
            }
        };
        // The polling thread posts to mUpdateMobileHandler, so messages are handled on the thread
        // that built this object; it starts once the handler is there.
        new UpdateMobileDataThread().start();
        mInitFlag = false;
    }

    /**
     * Matches this process's pid against the running process list and returns its name, or null if
     * no entry has that pid.
     */
    static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Lazily creates the shared instance on the first call. Later calls ignore their context
     * argument and return the same object.
     */
    public static NWM_MonitorCallBack getInstance(Context context) {
        if (mInstance == null) {
            Log.e("NWM_MonitorCallBack", "---------debug NWM_MonitorCallBack null:");
            mInstance = new NWM_MonitorCallBack(context);
        }
        return mInstance;
    }

    /**
     * 时间是否发生变化（与保存的月份或日期比较）
     *
     * @return true，表示当前月份或日期与保存的不同
     */
    final boolean isDayChanged() {
        // Also refreshes mMonth and mToday as a side effect, and onDayChanged relies on those
        // values. The result is true when either differs from the stored values.
        final Calendar c = Calendar.getInstance();
        mMonth = c.get(Calendar.MONTH) + 1;
        mToday = c.get(Calendar.DAY_OF_MONTH);
        return (mMonth != NWM_Utils.getCurrentMonth(mContext))
                || (mToday != NWM_Utils.getCurrentDay(mContext));
    }

    /**
     * Delta since the stored baseline, with a floor of zero. Example: baseline 10,000 and current
     * 12,500 gives 2,500. A zero baseline, a non-positive reading, or a reading below the
     * baseline, as happens when the counters reset, gives 0.
     */
    private long offsetMobileData(Context mContext, long curMobile) {
        long old = NWM_TrafficUtils.getCurrentMobileValue(mContext);
        NWM_LogUtil.Logd(TAG, "offsetMobileData curValue:" + curMobile + ",oldValue:" + old);
        if (old != 0 && curMobile > 0 && curMobile >= old) {
            return curMobile - old;
        }
        return 0;
    }

    /**
     * Same rule as offsetMobileData, applied to the stored Wi-Fi baseline.
     */
    private long offsetWlanData(Context mContext, long curWlan) {
        long old = NWM_TrafficUtils.getCurrentWlanValue(mContext);
        NWM_LogUtil.Logd(TAG, "offsetWlanData curValue:" + curWlan + ",oldValue:" + old);
        if ((old != 0) && curWlan > 0 && curWlan >= old) {
            return curWlan - old;
        }
        return 0;
    }

    /**
     * 跨过天、跨月时，保存并重置流量数据
     */
    final void onDayChanged() {
        final Calendar c = Calendar.getInstance();
        mMonth = c.get(Calendar.MONTH) + 1;
        mToday = c.get(Calendar.DAY_OF_MONTH);
        NWM_LogUtil.Logd(TAG, "onDayChanged mRunningId:" + mRunningId
                + ",mFloatType:" + mFloatType);
        // 3 * 60 * 1000 ms is three minutes of uptime. A rollover seen this soon after boot is
        // skipped and retried on a later tick, because the stored date stays unchanged.
        if (SystemClock.elapsedRealtime() < 3 * 60 * 1000) {
            NWM_LogUtil.Logw(TAG, "onDayChanged elapsedRealtime < 3");
            return;
        }
        // A month change is tested first and also rewrites the stored day. A change of day within
        // the same month takes the else branch below.
        if (mMonth != NWM_Utils.getCurrentMonth(mContext)) {
            NWM_LogUtil.Logd(TAG, "onDayChanged month");
            if (mRunningId == NWM_GlobalConfig.SIM1_INDEX
                    || mRunningId == NWM_GlobalConfig.SIM2_INDEX) {
                // Usage up to the rollover is flushed before the counters are reset, so it is
                // credited to the old period.
                saveMobileData(mRunningId);
                if (mFloatType == 0) {
                    saveUidData(mFloatType, mRunningId);
                }
            }
            if (mFloatType == 1) {
                saveUidData(mFloatType, -1);
                saveWlanData();
            }
            // This call resets the monthly traffic figures. Updating the stored month and day
            // afterwards keeps isDayChanged from firing again for the same date.
            NWM_SimInfoUtils.resetTrafficInfoByMonth(mContext);
            NWM_Utils.setCurrentMonth(mContext, mMonth);
            NWM_Utils.setCurrentDay(mContext, mToday);
        } else if (mToday != NWM_Utils.getCurrentDay(mContext)) {
            NWM_LogUtil.Logd(TAG, "onDayChanged day");
            if (mRunningId == NWM_GlobalConfig.SIM1_INDEX
                    || mRunningId == NWM_GlobalConfig.SIM2_INDEX) {
                saveMobileData(mRunningId);
                if (mFloatType == 0) {
                    saveUidData(mFloatType, mRunningId);
                }
            }
            if (mFloatType == 1) {
                saveUidData(mFloatType, -1);
                saveWlanData();
            }
            // A day rollover only resets the daily figures and stores the new day. The stored
            // month stays the same.
            NWM_SimInfoUtils.resetTrafficInfoByDay(mContext);
            NWM_Utils.setCurrentDay(mContext, mToday);
        }
    }

    /**
     * 正常更新每次剩余流量的提示信息
     */
    final void onNormalChanged() {
        // The limit check applies only on mobile data. The SIM serial and its config string select
        // the database row and the thresholds.
        if (mFloatType == 0) {
            mRunningId = NWM_Utils.getRunningSimId(mContext);

            if (mRunningId == NWM_GlobalConfig.SIM1_INDEX) {
                mSimSerial = NWM_Utils.getSim1SerialNumber(mContext);
                mRunningInfo = NWM_Utils.getSim1ConfigInfo(mContext);
            } else if (mRunningId == NWM_GlobalConfig.SIM2_INDEX) {
                mSimSerial = NWM_Utils.getSim2SerialNumber(mContext);
                mRunningInfo = NWM_Utils.getSim2ConfigInfo(mContext);
            }

            NWM_TrafficModel trafficModel = NWM_DBTableDAO.getDao(mContext).getTrafficTypeAndIdntify(
                    mSimSerial, "mobile");
            long hasUseddata = 0;

            if (trafficModel != null) {
                hasUseddata = trafficModel.getUsed();
            }
            // Thresholds are read from the SIM's config string by key. A plan size of 0 skips
            // every alert and also avoids dividing by zero in the percentage tests below.
            long datageapaved = NWM_Utils.getValueByKey(mRunningInfo,
                    "suite_month:");
            int simId = NWM_Utils.getRunningSimId(mContext);
            int datawarning = (int) NWM_Utils.getValueByKey(mRunningInfo, "sim_remind_percent:");
            int closedata = (int) NWM_Utils.getValueByKey(mRunningInfo, "sim_limit_percent:");
            // Alerts fire only when the in-memory SIM index still matches the persisted running
            // SIM.
            if (datageapaved != 0 && mRunningId >= 0 && mRunningId == simId) {
                // The first matching case wins. Example with a plan of 1000, close at 80 and warn
                // at 70: used 1200 exceeds the plan and starts service 6106. Used 850 gives 85
                // percent, at or above the close percentage, and starts 6108 when close_frequency
                // is 0. Used 750 gives 75 percent, between warn and close, and starts 6107 when
                // warn_frequency is 0.
                if (hasUseddata > datageapaved
                        && (NWM_Utils.getValueByKey(mRunningInfo,
                        "close_frequency:") == 0
                        || NWM_Utils.getValueByKey(mRunningInfo,
                        "close_frequency:") == 1)) {
                    Intent exceedIntent = C_SC_Service_Communication
                            .getServiceIntent(6106);
                    exceedIntent.putExtra("simid", simId);
                    C_SC_Service_Communication.startServiceForIntent(mContext, exceedIntent);
                } else if (hasUseddata * 100 / datageapaved >= closedata
                        && NWM_Utils.getValueByKey(mRunningInfo,
                        "close_frequency:") == 0) {
                    Intent clearIntent = C_SC_Service_Communication
                            .getServiceIntent(6108);
                    clearIntent.putExtra("simid", simId);
                    C_SC_Service_Communication.startServiceForIntent(mContext,
                            clearIntent);
                } else if (hasUseddata * 100 / datageapaved >= datawarning
                        && hasUseddata * 100 / datageapaved < closedata
                        && NWM_Utils.getValueByKey(mRunningInfo,
                        "warn_frequency:") == 0) {
                    Intent alertIntent = C_SC_Service_Communication
                            .getServiceIntent(6107);
                    alertIntent.putExtra("simid", simId);
                    C_SC_Service_Communication.startServiceForIntent(mContext, alertIntent);
                }
            }
        }
        if (mFloatType == 1) {
        }
        if (mSendBoradCaset) {
            NWM_MonitorNotication.networkSendBroadcast(mContext);
        }
    }

    /**
     * Takes the serial from simId. Any other simId keeps the previous mSimSerial, so the delta
     * goes to whichever SIM row was last selected.
     */
    final void saveMobileData(int simId) {
        long mtempMobileValue = 0;
        if (simId == NWM_GlobalConfig.SIM1_INDEX) {
            mSimSerial = NWM_Utils.getSim1SerialNumber(mContext);
            mRunningInfo = NWM_Utils.getSim1ConfigInfo(mContext);
        } else if (simId == NWM_GlobalConfig.SIM2_INDEX) {
            mSimSerial = NWM_Utils.getSim2SerialNumber(mContext);
            mRunningInfo = NWM_Utils.getSim2ConfigInfo(mContext);
        }


        mtempMobileValue = offsetMobileData(mContext, mCurMobileValue);
        if (mtempMobileValue > 0) {
            NWM_DBTableDAO.getDao(mContext).updateTraffic(mSimSerial, mtempMobileValue,
                    "mobile", NWM_DBUtils.getCurrentDate());
        }
        // The baseline always advances, even when the delta was 0. After a counter reset, the next
        // cycle measures from the new, lower value.
        NWM_TrafficUtils.setCurrentMobileValue(mContext, mCurMobileValue);
    }

    /**
     * Synchronized because both the handler and saveDataSwithcConectState call it. Per-app deltas
     * are written against the shared snapshot.
     */
    final synchronized void saveUidData(int type, int simid) {

        // With no snapshot yet, the call only loads one, so nothing is recorded until the next
        // call.
        if (mNetWorkUidOldDetail == null) {
            mNetWorkUidOldDetail = NWM_Utils.readCurUidDataFile(mContext);
        } else {
            //读取最新每个应用程序的值
            List<NWM_TrafficAppModel> mNetWorkUidDetail = NWM_Utils.readCurUidDataFile(mContext);

            long uidRx = 0;
            long uidTx = 0;

            boolean isexist = false;
            String date = NWM_DBUtils.getCurrentDate();
            String name = "";
            for (int i = 0; i < mNetWorkUidDetail.size(); i++) {
                isexist = false;
                NWM_TrafficAppModel appmodel = mNetWorkUidDetail.get(i);
                name = appmodel.getAppName();
                uidRx = appmodel.getRX();
                uidTx = appmodel.getTX();
                String matchtype = appmodel.getType();

                // With qtaguid support, entries match on name and type, and each row is filed
                // under its own type. Without it, entries match on name alone, and rows are filed
                // under the type argument.
                if (NWM_Utils.getAndroidSupportXtQtaguid()) {
                    for (int j = 0; j < mNetWorkUidOldDetail.size(); j++) {
                        NWM_TrafficAppModel matchAppModel = mNetWorkUidOldDetail.get(j);
                        if (name != null && matchAppModel.getAppName() != null && name.equals(matchAppModel.getAppName()) && matchtype.equals(matchAppModel.getType())) {
                            isexist = true;
                            // When no old entry matches, uidRx and uidTx keep the app's full
                            // counters. A new app is therefore credited with everything it has
                            // used so far, for example rx 500 and tx 0 gives 500.
                            uidRx = appmodel.getRX() - matchAppModel.getRX();
                            uidTx = appmodel.getTX() - matchAppModel.getTX();
                            break;
                        }
                    }

                    if (uidRx > 0 || uidTx > 0) {
                        NWM_LogUtil.Logd(TAG, "Qtaguid saveUidData name:" + name + ",isexist:" + isexist + ",rx:"
                                + appmodel.getRX() + ",tx:" + appmodel.getTX());
                        if (matchtype.equals("wifi")) {
                            // Wi-Fi rows use an empty serial. Mobile rows use the serial of simid,
                            // or an empty serial for any other index.
                            NWM_DBTableDAO.getDao(mContext).updateTrafficApp("", name, uidRx, uidTx, date,
                                    "wifi");
                        } else if (matchtype.equals("mobile")) {
                            String tmpSerial = "";
                            if (simid == NWM_GlobalConfig.SIM1_INDEX) {
                                tmpSerial = NWM_Utils.getSim1SerialNumber(mContext);
                            } else if (simid == NWM_GlobalConfig.SIM2_INDEX) {
                                tmpSerial = NWM_Utils.getSim2SerialNumber(mContext);
                            }
                            NWM_DBTableDAO.getDao(mContext).updateTrafficApp(tmpSerial, name, uidRx, uidTx, date,
                                    "mobile");
                        }
                    }
                } else {
                    for (int j = 0; j < mNetWorkUidOldDetail.size(); j++) {
                        NWM_TrafficAppModel matchAppModel = mNetWorkUidOldDetail.get(j);
                        if (name != null && matchAppModel.getAppName() != null && name.equals(matchAppModel.getAppName())) {
                            isexist = true;
                            uidRx = appmodel.getRX() - matchAppModel.getRX();
                            uidTx = appmodel.getTX() - matchAppModel.getTX();
                            if (uidRx > 0 || uidTx > 0) {
                                NWM_LogUtil.Logd(TAG, "name:" + name + ",isexist:" + isexist + ",rx:"
                                        + appmodel.getRX() + ",tx:" + appmodel.getTX() + ",oldrx:" + matchAppModel.getRX() + ",oldtx:" + matchAppModel.getTX());
                            }
                            break;
                        }
                    }

                    if (uidRx > 0 || uidTx > 0) {
                        NWM_LogUtil.Logd(TAG, "saveUidData name:" + name + ",isexist:" + isexist + ",rx:"
                                + appmodel.getRX() + ",tx:" + appmodel.getTX());
                        if (type == 1) {
                            NWM_DBTableDAO.getDao(mContext).updateTrafficApp("", name, uidRx, uidTx, date,
                                    "wifi");
                        } else if (type == 0) {
                            String tmpSerial = "";
                            if (simid == NWM_GlobalConfig.SIM1_INDEX) {
                                tmpSerial = NWM_Utils.getSim1SerialNumber(mContext);
                            } else if (simid == NWM_GlobalConfig.SIM2_INDEX) {
                                tmpSerial = NWM_Utils.getSim2SerialNumber(mContext);
                            }
                            NWM_DBTableDAO.getDao(mContext).updateTrafficApp(tmpSerial, name, uidRx, uidTx, date,
                                    "mobile");
                        }
                    }
                }
            }
            //保存最新值用于下次计算
            mNetWorkUidOldDetail.clear();
            mNetWorkUidOldDetail.addAll(mNetWorkUidDetail);
            NWM_LogUtil.Logd(TAG, "saveUidData clear name:" + name + ",mNetWorkUidOldDetail" + mNetWorkUidOldDetail.toString());
        }

    }

    /**
     * Mirrors saveMobileData for Wi-Fi: it stores the positive delta under an empty serial and
     * always moves the baseline to mCurWlanValue.
     */
    final void saveWlanData() {
        long valueWlanTemp = 0;
        valueWlanTemp = offsetWlanData(mContext, mCurWlanValue);
        if (valueWlanTemp > 0) {
            NWM_DBTableDAO.getDao(mContext).updateTraffic("", valueWlanTemp,
                    "wifi", NWM_DBUtils.getCurrentDate());
        }
        NWM_TrafficUtils.setCurrentWlanValue(mContext, mCurWlanValue);
    }

    /**
     * Checks the wall-clock second once a second. When mFloatType is 0 or more, it sends code 3 on
     * seconds divisible by 5. When it is negative, every tick sends code 4.
     */
    class UpdateMobileDataThread extends Thread {
        @Override
        public void run() {
            while (true) {
            if (((System.currentTimeMillis() / 1000) % 5 == 0) || mFloatType < 0) {
                if (((System.currentTimeMillis() / 1000) % 60 == 1) || mFloatType < 0) {
                    mUpdateMobileHandler.sendEmptyMessage(TIMECHANGE_UPDATE_ACTIVE_DATA);
                } else {
                    mUpdateMobileHandler.sendEmptyMessage(NORMAL_UPDATE_ACTIVE_DATA);
                }
            }
            int interval = 1;
            try {
                // The loop sleeps one second. Any exception, including an interrupt, is ignored
                // and the loop goes on, so the thread never stops.
                sleep(1000 * interval);
            } catch (Exception ex) {

            }
            // Repeats the loop after the sleep, on the same thread.
            }
        }
    }

    public int getFloatType() {
        return mFloatType;
    }

    /**
     * Flushing comes first, with the old SIM and network type, so usage before the switch is
     * credited to the connection that carried it. Then the new state is read and stored.
     */
    public void saveDataSwithcConectState(Context context) {
        mRunningId = NWM_Utils.getRunningSimId(context);
        NWM_LogUtil.Logd(TAG, "saveDataSwithcConectState start mRunningId:" + mRunningId + ",floattype:" + getFloatType());
        saveMobileData(mRunningId);
        saveWlanData();
        if (getFloatType() == 1) {
            saveUidData(1, -1);
        } else if (getFloatType() == 0) {
            saveUidData(0, mRunningId);
        }
        ConnectivityManager mCm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = NetworkInfo.State.DISCONNECTED;
        NetworkInfo.State mobile = NetworkInfo.State.DISCONNECTED;
        if (mCm != null) {
            NetworkInfo wifiInfo = mCm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                wifi = wifiInfo.getState();
            }
            NetworkInfo mobileInfo = mCm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo != null) {
                mobile = mobileInfo.getState();
            }
            // Wi-Fi takes priority. Unlike the constructor, having no connection here sets
            // mFloatType to -1, which makes the thread poll every second.
            if (wifi == NetworkInfo.State.CONNECTED) {
                setFloatType(1);
            } else if (mobile == NetworkInfo.State.CONNECTED) {
                setFloatType(0);
            } else {
                setFloatType(-1);
            }

            // A new running SIM is stored only when mobile data is connected. Any other state
            // persists -1, which disables the limit check and SIM-specific saving.
            if (mobile == NetworkInfo.State.CONNECTED) {
                int simtype = NWM_PhoneInfoUtils.getSimIdMobileDataConnect(context);
                if (simtype != mRunningId) {
                    mRunningId = simtype;
                    NWM_Utils.setRunningSimId(context, mRunningId);
                }
            } else {
                mRunningId = -1;
                NWM_Utils.setRunningSimId(context, mRunningId);
            }
        }
        NWM_LogUtil.Logd(TAG, "saveDataSwithcConectState end mRunningId:" + mRunningId + ",floattype:" + getFloatType());
    }

    /**
     * Only stores and logs the type. The branches take no action.
     */
    public void setFloatType(int type) {
        NWM_LogUtil.Logd(TAG, "setFloatType mFloatType:" + mFloatType + ",type:" + type);
        mFloatType = type;
        if (mFloatType == 0) {
            if (mRunningId == NWM_GlobalConfig.SIM1_INDEX) {
            } else if (mRunningId == NWM_GlobalConfig.SIM2_INDEX) {
            }

        } else if (mFloatType == 1) {
        }
    }

    public void setNetworkBroadCast(boolean is) {
        mSendBoradCaset = is;
    }

    /**
     * Refreshes only the in-memory month and day. The stored values are unchanged, so isDayChanged
     * and onDayChanged still see any rollover.
     */
    public void updateByDayChanged() {
        final Calendar c = Calendar.getInstance();
        mMonth = c.get(Calendar.MONTH) + 1;
        mToday = c.get(Calendar.DAY_OF_MONTH);
    }
}
