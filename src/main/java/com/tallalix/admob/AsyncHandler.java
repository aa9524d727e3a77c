package com.tallalix.admob;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread for the ad strategy's server requests.
 */
class AsyncHandler {
    private static final HandlerThread sThread = new HandlerThread("tallalix-ads");
    private static final Handler sHandler;

    static {
        sThread.start();
        sHandler = new Handler(sThread.getLooper());
    }

    static void post(Runnable task) {
        sHandler.post(task);
    }
}
