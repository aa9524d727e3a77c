package com.tallalix.home;

import android.os.Handler;

/**
 * Helpers the launcher's dialogs call.
 */
final class LauncherUtil {
    private LauncherUtil() {
    }

    /**
     * Starts the uninstall of the app, on the handler's thread, once the dialog has closed: a
     * system app is disabled through the model, another one goes to the system uninstall screen
     * (Launcher.startUninstallApp).
     */
    static void startAppUninstallActivity(final Launcher launcher, final ApplicationInfo appInfo,
            Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                launcher.startUninstallApp(appInfo);
            }
        });
    }
}
