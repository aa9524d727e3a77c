/*
 * An Application subclass whose onCreate adds nothing to the default startup.
 */
package com.tallalix.sc.network.monitor.core;

import android.app.Application;

public class NWM_MonitorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
