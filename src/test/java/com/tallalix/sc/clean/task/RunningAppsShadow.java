package com.tallalix.sc.clean.task;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The system side that Robolectric's ActivityManager lacks: memory per process (PSS in kB) and a
 * killBackgroundProcesses that ends the package's processes, as the system does.
 */
@Implements(ActivityManager.class)
public class RunningAppsShadow extends ShadowActivityManager {
    static final Map<Integer, Integer> PSS_KB = new HashMap<Integer, Integer>();
    static final List<String> KILLED = new ArrayList<String>();

    static void clear() {
        PSS_KB.clear();
        KILLED.clear();
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] out = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            out[i] = new Debug.MemoryInfo();
            Integer kb = PSS_KB.get(pids[i]);
            out[i].otherPss = kb == null ? 0 : kb;
        }
        return out;
    }

    @Override
    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        KILLED.add(packageName);
        List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (ActivityManager.RunningAppProcessInfo p : getRunningAppProcesses()) {
            if (p.pkgList == null || !java.util.Arrays.asList(p.pkgList).contains(packageName)) {
                left.add(p);
            }
        }
        setProcesses(left);
    }
}
