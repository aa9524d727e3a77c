package com.tallalix.freemelite.thememanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

/**
 * Stands in for the ROM's theme manager service (action tallalix.intent.action.ThemeManagerService),
 * which applies a theme package. This stand-in records the theme named by the "packagename" extra
 * as the one in use ("theme_package" in the launcher's shared preferences, where the theme club
 * reads it) when that package is installed or is the app itself (the default theme).
 */
public class ThemeManagerService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String packageName = intent == null ? null : intent.getStringExtra("packagename");
        if (packageName != null && (packageName.equals(getPackageName()) || isInstalled(packageName))) {
            getSharedPreferences("com.tallalix.home_unique_shared_prefs", Context.MODE_PRIVATE).edit()
                    .putString("theme_package", packageName).commit();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
