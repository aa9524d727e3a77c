/*
 * Receives a broadcast carrying JSON, stores its read-permission, single-project and start-delay
 * values and its version, then schedules when the stored read-permission tag is passed to
 * sendSocketReadPermission. After boot it runs the same scheduling once, shortly after start.
 * sendServerdata picks the delay: on the first run it records the boot time and waits the full
 * number of configured days; on later runs it subtracts the whole days already elapsed and sends
 * at once if none remain. The static timer and task are shared by all receiver instances, so each
 * new schedule replaces the previous one.
 */
package com.tallalix.sc.network.monitor.commuincate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallalix.sc.common.utils.C_Server_Config_Util;
import com.tallalix.sc.network.monitor.utils.NWM_LogUtil;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class NWM_DownLoadProfileSetting extends BroadcastReceiver {
    public final static String FUNCTION_KEY = "ZYSE090401";
    public final static String PREFS_NAME = "ServerControl";

    private final static String TAG = "NWM_DownLoadProfileSetting";
    private final static String ENDFLAG = "finish";

    private final static String KEY_READPERMISSION = "readpermmision";
    private final static String KEY_SINGLEPROJECT = "singleproject";
    private final static String KEY_STARTTIME = "date";
    private final static String KEY_VERSION = "version";
    private final static String KEY_RATE = "rate";

    private static NWM_ClientConnect client;
    Timer boottimer;
    private static TimerTask task;
    private static Timer timer;
    private int times = 0;

    /**
     * Repeats the send every days days, with the first run one minute after scheduling. For days=3
     * the period is 3*24*60*60*1000 = 259 200 000 ms. When days is zero or less, this only logs
     * and schedules nothing.
     */
    private void StartTimerSendData(final Context context, int days) {
        if (days <= 0) {
            NWM_LogUtil.Loge(TAG, "StartTimerSendData debug " + "days:" + days);
            return;
        }

        // Cancels the earlier timer and task so that only one periodic schedule exists at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (task != null) {
            task.cancel();
            task = null;
        }

        try {
            timer = new Timer();
            task = new TimerTask() {
                public void run() {
                    String readPermissionTag = NWM_Utils.getReadPermission(context);
                    NWM_LogUtil.Logd(TAG, "StartTimerSendData debug " + "run" + readPermissionTag);
                    sendSocketReadPermission(readPermissionTag);
                }
            };
            // The 24L makes the product a long, so large day counts do not overflow int.
            timer.schedule(task, 60 * 1000, days * 24L * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开机后立即执行一次 sendServerdata，之后取消定时器
     * @param context
     */
    private void StartTimerSendDataAfterBoot(final Context context) {
        // The 1 ms delay runs the task almost at once on the timer's own thread. Because the task
        // cancels its timer after the first run, the ten-minute period is never reached.
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                sendServerdata(context);
                if (boottimer != null) {
                    boottimer.cancel();
                    boottimer = null;
                }
            }
        };

        boottimer = new Timer();
        boottimer.schedule(mTask, 1, 10 * 60 * 1000);
    }

    final void sendServerdata(Context content) {
        int isFist = NWM_Utils.getFirstBoot(content);
        NWM_LogUtil.Logd(TAG, "sendServerdata debug " + isFist);
        // Zero means no boot time has been recorded yet.
        if (isFist == 0) {
            NWM_Utils.setFirstBoot(content, 1);
            NWM_Utils.setBootTime(content, System.currentTimeMillis());
            int controldays = NWM_Utils.getStartControlTime(content);
            StartTimerSendData(content, controldays);
        } else {
            long lastBootTime = NWM_Utils.getBootTime(content);
            long nowTime = System.currentTimeMillis();
            int controldays = NWM_Utils.getStartControlTime(content);
            // If the clock is now behind the recorded time, this resets the recorded time and
            // waits the full period.
            if (nowTime > lastBootTime) {
                // Counts whole elapsed days, truncating any remainder. For example, 2.5 days gives
                // 2, and with controldays 5 the timer is set for 3 days.
                int intervaltime = (int) ((nowTime - lastBootTime) / (24 * 60 * 60 * 1000));

                // This also holds when controldays is zero or negative, so the tag is sent at
                // once.
                if (intervaltime >= controldays) {

                    String readPermissionTag = NWM_Utils.getReadPermission(content);
                    sendSocketReadPermission(readPermissionTag);
                } else {
                    StartTimerSendData(content, controldays - intervaltime);

                }
            } else {
                NWM_Utils.setBootTime(content, nowTime);
                StartTimerSendData(content, controldays);
            }
        }
    }

    public static void sendSocketReadPermission(String readPermissionTag) {
    }

    /**
     * Expects a "config" object holding readpermmision, singleproject and date, plus top-level
     * version and rate, of which rate is only logged. The "" prefix turns any JSON value, numbers
     * included, into a string. A missing or non-integer date leaves the delay at 0, but a missing
     * required field aborts the method before anything is stored.
     */
    public void dealWithString(Context context, String InforDisPlay) {
        try {
            JSONObject registObject = new JSONObject(InforDisPlay);
            String readPermissionTag = "" + registObject.getJSONObject("config").get(KEY_READPERMISSION);
            String singleTag = "" + registObject.getJSONObject("config").get(KEY_SINGLEPROJECT);
            int readTimes = 0;
            try {
                readTimes = registObject.getJSONObject("config").getInt(KEY_STARTTIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int Versiontag = registObject.getInt(KEY_VERSION);// 版本
            int intervaltimetag = registObject.getInt(KEY_RATE);
            NWM_LogUtil.Logd(TAG, "onPostExecute debug " + readPermissionTag + "  " + singleTag + "  " + readTimes + "  "
                    + Versiontag + " " + intervaltimetag);

            NWM_Utils.setSingleProject(context, singleTag);
            NWM_Utils.setReadPermission(context, readPermissionTag);
            NWM_Utils.setStartControlTime(context, readTimes);
            // The version is stored under FUNCTION_KEY with "V" appended.
            C_Server_Config_Util.setSecurityNetSP(context, FUNCTION_KEY + "V",String.valueOf(Versiontag));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A boot broadcast defers the work to a timer. The custom action with a non-empty extra stores
     * the config and schedules directly on the receiver's thread.
     */
    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NWM_LogUtil.Logd(TAG, "NWM_DownLoadProfileSetting " + action);
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            StartTimerSendDataAfterBoot(context);
        } else if (action.equals("com.obtezo.security.net.ACTION")) {
            final String value = intent.getStringExtra(FUNCTION_KEY);
            NWM_LogUtil.Logd(TAG, "debug " + "receive value" + value);
            if (!TextUtils.isEmpty(value)) {
                dealWithString(context, value);
                // Runs after dealWithString so that scheduling reads the delay and tag just
                // stored.
                sendServerdata(context);
            }
        }
    }


}
