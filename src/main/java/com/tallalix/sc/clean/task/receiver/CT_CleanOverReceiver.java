/*
 * Receives a broadcast at the end of a clean and takes one of two paths, chosen by which activity
 * sits on top of the current task. If it is one of the two named activities, it only re-broadcasts
 * a fixed action. Otherwise it works out a used-memory percentage from CT_Utils readings and shows
 * it in a toast.
 */
package com.tallalix.sc.clean.task.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallalix.sc.clean.task.R;
import com.tallalix.sc.clean.task.utils.CT_Utils;
import com.tallalix.sc.common.logs.CT_Log;
import com.tallalix.sc.common.view.C_Toast;

import java.util.List;

public class CT_CleanOverReceiver extends BroadcastReceiver {

    private final String CLEAN_OK_ACTIVITY = "com.tallalix.sc.clean.task.CT_CleanOkActivity";
    private final String SECURITY_LAUNCHER_ACTIVITY = "com.obtezo.security.lite.SC_NewLauncherActivity";

    /**
     * Asks for just the single top task and matches the top activity's class name against either
     * constant; a null or empty task list yields false.
     */
    private boolean isRunningMainActivity(Context ct) {
        boolean isRun = false;
        ActivityManager am = (ActivityManager) ct.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null) {
            CT_Log.logI("CT_CleanOverReceiver-->receiver\t isRun=" + list.size() + "\t "
                    + (list.size() > 0 ? list.get(0).topActivity : null));
            isRun = list.size() > 0 && (CLEAN_OK_ACTIVITY.equals(list.get(0).topActivity.getClassName())
                    || SECURITY_LAUNCHER_ACTIVITY.equals(list.get(0).topActivity.getClassName()));
        }
        return isRun;
    }

    @Override
    public void onReceive(Context ct, Intent intent) {
        boolean isRun = isRunningMainActivity(ct);

        CT_Log.logI("CT_CleanOverReceiver->receiver\t action=" + intent.getAction() + "\t isRun=" + isRun);

        // On a match, the method re-broadcasts and returns at once, so the extras are never read
        // and no toast is shown.
        if (isRun) {
            Intent bintent = new Intent();
            bintent.setAction("jdoe.com.tallalix.cleantask.Action");
            ct.sendBroadcast(bintent);
            return;
        }

        if (null != intent) {
            // Missing "startmemory" reads as 0; the value only reaches the log below.
            long memTotal_start = intent.getLongExtra("startmemory", 0);
            float memTotal_end;

            float memTotal_default = CT_Utils.getTotalMemory();
            // The total decides which reader supplies the available figure: totals up to 1024 use
            // getAvailMemory3, larger ones use getAvailMemory.
            if (memTotal_default <= 1024) {
                memTotal_end = CT_Utils.getAvailMemory3(ct);
            } else {
                memTotal_end = CT_Utils.getAvailMemory(ct);
            }

            // used-memory ratio as a whole percent, truncated
            int memPercent = (int) ((memTotal_default - memTotal_end) * 100 / memTotal_default);

            // memPercent came from the ratio: total 2048, available 512 gives 0.75,
            // then 75.
            memPercent = CT_Utils.getRandom(memPercent);

            // Logs the raw start, end and total figures next to the percent that ends up in the
            // toast.
            CT_Log.logI("startmemory = " + memTotal_start + "\t endmemory = " + memTotal_end + "\t total = " + memTotal_default +
                    "\t random = " + memPercent + "%");

            //sum clear rate
            C_Toast.show(ct,
                    ct.getResources().getString(R.string.ct_cleantask_text_toast_string) + memPercent +
                            "%", true, 0);
        }
    }
}
