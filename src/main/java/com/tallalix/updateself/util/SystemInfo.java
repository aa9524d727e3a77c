/*
 * Static device checks with no shared state: a root check that probes fixed directories for an su
 * binary, and a battery check that reads the last sticky battery broadcast to decide whether the
 * device is charging or charged above a given fraction.
 */
package com.tallalix.updateself.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import java.io.File;

public class SystemInfo {
    private static final String TAG = "SystemInfo";

    /**
     * Returns false outright on eng or userdebug builds. Otherwise it returns true as soon as any
     * of the five directories holds a file named su, for example /system/xbin/su, and false if
     * none does.
     */
    public static boolean hasRooted() {
        if (Build.TYPE.equals("eng") || Build.TYPE.equals("userdebug")) {
            return false;
        }

        String[] majorPaths = new String[] {
                "/system/bin",
                "/system/xbin",
                "/system/sbin",
                "/sbin",
                "/vendor/bin"
        };
        for (int i = 0; i < majorPaths.length; i++) {
            String file = majorPaths[i] + "/" + "su";

            if (new File(file).exists()) {
                Logcat.d(TAG, "HasRooted: rooted");
                return true;
            }
        }
        Logcat.d(TAG, "HasRooted: not rooted");
        return false;
    }
    
    /**
     * Returns true if the device is charging or its battery level is above
     * the given fraction.
     */
    public static boolean isBatteryReliable(Context context, float batteryPercentage) {
        return isBatteryReliable(context, batteryPercentage, false);
    }
    // When onlyChargingDevice is true, the charging state is ignored and only the level counts.
    public static boolean isBatteryReliable(Context context, float batteryPercentage, boolean onlyChargingDevice) {
        // A null receiver registers nothing, so the call only returns the last sticky
        // ACTION_BATTERY_CHANGED intent.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        
        //Check device charging status
        boolean isCharging = false;
        if (!onlyChargingDevice) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Charging or full status, or an AC or USB plug, counts as charging; other plug values
            // do not count on their own.
            if (status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL
                    || chargePlug == BatteryManager.BATTERY_PLUGGED_AC
                    || chargePlug == BatteryManager.BATTERY_PLUGGED_USB) {
                isCharging = true;
            }
        }
        
        if (isCharging) {
            return true;
        } else if (level > 0 && scale > 0 && ((float)level/scale) > batteryPercentage) {
            return true;
        }

        return false;
    }
}
