package com.tallalix.sc.clean.task.utils;

import android.content.Context;

import com.tallalix.sc.common.logs.CT_Log;

/**
 * Checked when the security service starts: which clean path the ROM offers. With the ROM's
 * clean-task service (com.sc.cleantask) at version 3, the client binds to it now, so that the
 * first clean finds the service connected; without it the cleans go by broadcast (version 2) or
 * ActivityManager directly.
 */
public class CT_InstallNewCleanTaskUtils {
    static final String CLEAN_TASK_PACKAGE = "com.sc.cleantask";

    /** The version found (0 when the ROM has no clean-task service). */
    public int checkCleanTaskServiceVersion(Context context) {
        int version = CT_Utils.isNewCleanTaskVersion(CLEAN_TASK_PACKAGE, context);
        CT_Log.logI("checkCleanTaskServiceVersion version = " + version + ", final = "
                + CT_Utils.isFinalCleanTaskVersion(CLEAN_TASK_PACKAGE, context));
        if (version == 3) {
            CT_ClearTaskCilentUtil.getInstance(context.getApplicationContext()).bindService(context.getApplicationContext());
        }
        return version;
    }
}
