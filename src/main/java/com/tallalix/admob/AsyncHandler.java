package com.tallalix.admob;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the ad strategy's server requests, run in the order posted.
 */
class AsyncHandler {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    static void post(Runnable task) {
        sExecutor.execute(task);
    }
}
