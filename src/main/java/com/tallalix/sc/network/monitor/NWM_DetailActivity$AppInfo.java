package com.tallalix.sc.network.monitor;

import android.graphics.drawable.Drawable;

/**
 * One row of the per-app list: the app's label and icon, its received (fore) and sent (back)
 * bytes with their total (appValue, the sort key), and the same three as display strings.
 */
class NWM_DetailActivity$AppInfo {
    final NWM_DetailActivity owner;
    String appName;
    Drawable appIcon;
    long foreByte;
    long backByte;
    long appValue;
    String foreFlow;
    String backFlow;
    String appFlow;

    NWM_DetailActivity$AppInfo(NWM_DetailActivity owner) {
        this.owner = owner;
    }
}
