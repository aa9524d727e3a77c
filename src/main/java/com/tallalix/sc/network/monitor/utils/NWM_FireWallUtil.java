package com.tallalix.sc.network.monitor.utils;

import android.content.Context;

/**
 * The traffic firewall (per-app network switches). It rests on the vendor ROM's network-permission
 * manager, which a build shows through PackageManager.NETWORK_PERMISSIONS
 * (NWM_PhoneInfoUtils.isSupportNetworkManger, -1 when absent).
 */
public class NWM_FireWallUtil {
    private static final String TAG = "NWM_FireWallUtil";

    public static boolean isSupportFireWall() {
        return NWM_PhoneInfoUtils.isSupportNetworkManger() != -1;
    }

    /**
     * Called when the security service sets up the monitor. Without the ROM's manager there is
     * no rule to set up, and nothing is done.
     */
    public static void initFireWallRule(Context context) {
        if (!isSupportFireWall()) {
            NWM_LogUtil.Logd(TAG, "initFireWallRule: network permission manager not supported");
        }
    }
}
