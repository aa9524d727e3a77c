/*
 * Sets up each app process at start. It finds the current process name by matching its pid in the
 * running-process list. Only in the two processes named by string resources does it start
 * SC_SecurityService and make the b_2 call. Then, in every process, it installs a StrictMode VM
 * policy that logs leaked SQLite objects and kills the process when one is found.
 */
package com.obtezo.security.lite;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import com.tallalix.sc.common.logs.SC_Log;

import java.util.List;

public class SC_Application extends Application {

    /**
     * Returns null when the system gives no process list or no entry has the pid; the first
     * matching entry wins.
     */
    public String findProcessNameByPid(Context appContext, int pid) {
        ActivityManager localActivityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = localActivityManager.getRunningAppProcesses();
        if (procList != null) {
            for (ActivityManager.RunningAppProcessInfo info : procList) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SC_Log.logII("!BuildConfig.DEBUG = true,pid = " + android.os.Process.myPid());
        String processName = findProcessNameByPid(this, android.os.Process.myPid());
        String keepService = getResources().getString(R.string.sc_service_reciver_process_name);
        String sc_service = getResources().getString(R.string.sc_service_process_name);
        // Calling equals on the resource strings means a null process name fails both tests and
        // just skips the service start.
        if (keepService.equals(processName) || sc_service.equals(processName)) {
            startService(new Intent(getApplicationContext(), SC_SecurityService.class));
            com.evrovan.hmt.sdk.manager.b_2.a().a(getApplicationContext());
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectLeakedSqlLiteObjects(); // detect leaked SQLite objects
        builder.penaltyLog(); // print logcat
        // With penaltyDeath the process is ended on the first leaked SQLite object, right after
        // penaltyLog has written it to logcat.
        builder.penaltyDeath(); // death
        StrictMode.setVmPolicy(builder.build());
    }
}
