/*
 * Device checks made before updating: whether an su binary sits in one of a fixed set of system
 * directories, and whether the battery is charging or charged above a given fraction.
 */
package com.tallalix.updateself.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import java.io.File;

public class SystemInfo {
    private static final String TAG = "SystemInfo";

    public static boolean hasRooted() {
        // eng and userdebug builds always report not rooted, without looking for su.
        if (Build.TYPE.equals("eng") || Build.TYPE.equals("userdebug")) {
            return false;
        }
        String[] suDirs = {
                "/system/bin", "/system/xbin", "/system/sbin", "/sbin", "/vendor/bin"
        };

        for (String suDirPath : suDirs) {
            File f = new File(suDirPath, "su");
            if (f.exists()) {
                Logcat.d(TAG, "HasRooted: rooted");
                return true;
            }
        }

        Logcat.d(TAG, "HasRooted: not rooted");
        return false;
    }

    /**
     * Passes allowChargin=false, so a charging or plugged-in device counts as reliable whatever
     * its level.
     */
    public static boolean isBatteryReliable(Context context, float threshold) {
        return isBatteryReliable(context, threshold, false);
    }

    public static boolean isBatteryReliable(Context context, float threshold, boolean allowChargin) {
        boolean reliable;
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing; the call returns the last sticky
        // ACTION_BATTERY_CHANGED intent, which is read once here.
        Intent batteryStatus = context.registerReceiver(null, intentFilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        boolean isCharging = false;

        // When allowChargin is true this block is skipped, isCharging stays false, and only the
        // level is compared with the threshold.
        if (!allowChargin) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
            // Plugged in by USB or AC also counts as charging even if the status says otherwise;
            // no other plug type does.
            isCharging = isCharging || usbCharge || acCharge;
        }

        if (isCharging) {
            reliable = true;
        } else {
            // Needs a strictly greater fraction: level 45, scale 100, threshold 0.3 gives 0.45 and
            // true, but 30/100 gives false. Missing extras read as -1 and also give false.
            reliable = level > 0 && scale > 0
                    ? ((float) level / (float) scale > threshold) : false;
        }
        return reliable;
    }

}
