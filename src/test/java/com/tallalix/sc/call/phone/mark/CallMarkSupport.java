package com.tallalix.sc.call.phone.mark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.evrovan.hmt.sdk.manager.b_2;
import com.tallalix.sc.call.phone.mark.utils.CPM_PhoneStateQueue;
import com.tallalix.sc.common.db.call.phone.mark.CPM_DatabaseHelper;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;

import java.lang.reflect.Field;

/** What the call-mark tests share: the process start and waiting for the worker threads. */
final class CallMarkSupport {
    private CallMarkSupport() {
    }

    /**
     * The security process hands the SDK its context (LauncherApplication); the module's
     * singletons keep the first context they get, so each test's application replaces the last.
     */
    static void startProcess(Application app) throws Exception {
        // a device whose first-start setup is done
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        b_2.a().a(app);
        set(CPM_TabDAL.class, null, "sDal", null);
        set(CPM_DatabaseHelper.class, null, "mInstance", null);
        CPM_PhoneStateQueue queue = CPM_PhoneStateQueue.getInstance();
        // a former test's lookup still queued hands its result on before the queue is reset
        Field pool = CPM_PhoneStateQueue.class.getDeclaredField("floatThreadPool");
        pool.setAccessible(true);
        ((java.util.concurrent.ExecutorService) pool.get(queue)).submit(() -> { }).get(20, java.util.concurrent.TimeUnit.SECONDS);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // the service it started belongs to that test
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedService() != null) {
        }
        set(CPM_PhoneStateQueue.class, queue, "mContext", null);
        set(CPM_PhoneStateQueue.class, queue, "dal", null);
    }

    private static void set(Class<?> c, Object target, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Waits (up to 10 s, running the main looper) for a started service whose intent has the extra. */
    static Intent waitForService(Application app, String extra) throws Exception {
        return waitForService(app, extra, 200);
    }

    static Intent waitForService(Application app, String extra, int tries) throws Exception {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                if (started.hasExtra(extra)) {
                    return started;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
