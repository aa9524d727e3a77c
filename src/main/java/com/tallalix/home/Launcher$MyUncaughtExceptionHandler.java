/*
 * Handles uncaught exceptions: if setAppWidget has recorded a widget, it deletes that widget's id
 * from the launcher's host, removes it from the model and deletes its database entry, then hands
 * the crash on. The handler it forwards to is whichever default existed when this object was
 * built; if there was none, the process is killed. clear undoes setAppWidget, so later crashes
 * skip the cleanup.
 */
package com.tallalix.home;

import android.os.Process;

public class Launcher$MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    final Launcher launcher;
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    private int mAppwidgetId;
    private LauncherAppWidgetInfo mLauncherAppWidgetInfo;

    public Launcher$MyUncaughtExceptionHandler(Launcher launcher) {
        this.launcher = launcher;
        this.defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.mAppwidgetId = -1;
        this.mLauncherAppWidgetInfo = null;
    }

    public void clear() {
        this.mAppwidgetId = -1;
        this.mLauncherAppWidgetInfo = null;
    }

    public void setAppWidget(int mAppwidgetId, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.mAppwidgetId = mAppwidgetId;
        this.mLauncherAppWidgetInfo = launcherAppWidgetInfo;
    }

    public void uncaughtException(Thread t, Throwable e) {
        // Both an id of 0 or more and an info object are required; -1 or null skips the cleanup.
        if (this.mAppwidgetId >= 0 && this.mLauncherAppWidgetInfo != null) {
            if (this.launcher.mAppWidgetHost != null) {
                this.launcher.mAppWidgetHost.deleteAppWidgetId(this.mAppwidgetId);
            }
            this.launcher.mModel.removeAppWidget(this.mLauncherAppWidgetInfo);
            LauncherModel.deleteItemFromDatabase(this.launcher, this.mLauncherAppWidgetInfo);
        }
        if (this.defaultUncaughtExceptionHandler != null) {
            this.defaultUncaughtExceptionHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }
}
