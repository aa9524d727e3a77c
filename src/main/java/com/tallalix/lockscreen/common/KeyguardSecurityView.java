package com.tallalix.lockscreen.common;

/**
 * A lock screen face shown by LockscreenActivity (the classic swipe-up view or the scripted "fun"
 * one). The activity forwards the screen, clock, battery, SIM and unread events to it.
 */
public interface KeyguardSecurityView {
    void onResume();

    void onPause();

    void onScreenTurnedOn();

    void onScreenTurnedOff();

    void onTimeChanged();

    void onRefreshBatteryInfo(boolean showBatteryInfo, boolean pluggedIn, boolean batteryCharged,
            boolean batteryLow, int batteryLevel, int batteryStatus);

    void onRefreshSimInfo(String simInfo);

    void onUnreadMmsUpdate(int count);

    void onDismissCallUpdate(int count);

    void reset();

    void setLockScreenWallpaper();
}
