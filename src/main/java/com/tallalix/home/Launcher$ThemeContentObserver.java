/*
 * Relays each content-change notification to the launcher's updateThemelist.
 */
package com.tallalix.home;

import android.database.ContentObserver;
import android.os.Handler;

class Launcher$ThemeContentObserver extends ContentObserver {
    final Launcher launcher;

    public Launcher$ThemeContentObserver(Launcher launcher) {
        // The Handler takes the constructing thread's looper, so onChange runs on that thread.
        super(new Handler());
        this.launcher = launcher;
    }

    public void onChange(boolean selfChange) {
        this.launcher.updateThemelist();
    }
}
