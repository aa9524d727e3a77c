package com.tallalix.sc.network.monitor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.network.monitor.core.NWM_MonitorCallBack;
import com.tallalix.sc.network.monitor.database.NWM_DatabaseHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** A phone with one SIM card as the SIM_STATE_CHANGED broadcast records it. */
public final class NWM_TestSupport {
    static final String IMSI = "460001234567890";
    static final long MB = 1024 * 1024;

    private NWM_TestSupport() {
    }

    static Application insertSim() {
        Application app = RuntimeEnvironment.getApplication();
        // the process-wide singletons keep the first context; each test starts from its own app
        ReflectionHelpers.setStaticField(NWM_DatabaseHelper.class, "mInstance", null);
        stopCounter();
        ReflectionHelpers.setStaticField(NWM_MonitorCallBack.class, "mRunningId", -1);
        ReflectionHelpers.setStaticField(NWM_MonitorCallBack.class, "mFloatType", -1);
        // dialogs of earlier tests were never destroyed
        NWM_ShowManualAdjustDialog.mInstance = null;
        NWM_ShowMonthlySuiteDialog.mInstance = null;
        NWM_ShowAlertSettingDialog.mInstance = null;
        ShadowTrafficStats.restoreDefaults();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSubscriberId(IMSI);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // mobile data on, carried by the default data subscription
        shadowOf(tm).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), tm);
        shadowOf(tm).setDataEnabled(true);
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        idle();
        return app;
    }

    /** One sample of the counter's polling (the message its thread sends every five seconds). */
    static void sample(NWM_MonitorCallBack counter) {
        android.os.Handler sampler = ReflectionHelpers.getField(counter, "mUpdateMobileHandler");
        sampler.sendEmptyMessage(3);
        idle();
    }

    /**
     * The counter's polling thread never ends; point it at a stopped looper so that it posts
     * nothing into later tests.
     */
    public static void stopCounter() {
        NWM_MonitorCallBack counter = ReflectionHelpers.getStaticField(NWM_MonitorCallBack.class, "mInstance");
        if (counter != null) {
            android.os.HandlerThread dead = new android.os.HandlerThread("stopped");
            dead.start();
            android.os.Looper looper = dead.getLooper();
            dead.quit();
            ReflectionHelpers.setField(counter, "mUpdateMobileHandler", new android.os.Handler(looper));
            ReflectionHelpers.setStaticField(NWM_MonitorCallBack.class, "mInstance", null);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The operations asked of the security service since the last call. */
    static List<Intent> serviceOperations(Application app) {
        List<Intent> list = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (C_SC_Service_Communication.SERVICE_CLASS.equals(intent.getComponent().getClassName())) {
                list.add(intent);
            }
        }
        return list;
    }

    static int operation(Intent intent) {
        return intent.getIntExtra(C_SC_Service_Communication.EXTRA_OPERATION, -1);
    }
}
