package com.obtezo.security.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.tallalix.sc.common.utils.C_SC_Service_Communication;
import com.tallalix.sc.network.monitor.NWM_TestSupport;
import com.tallalix.sc.soft.lock.util.SL_Util;
import com.tallalix.sc.soft.lock.view.SL_FloatView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest {
    private Application app;

    @Before
    public void lockMail() {
        app = RuntimeEnvironment.getApplication();
        SL_Util.savePassword(app, "1234");
        SL_Util.saveLockPackages(app, new HashSet<String>(Collections.singleton("com.example.mail")));
        SL_FloatView.addViewState = false;
    }

    @After
    public void stopCounter() {
        NWM_TestSupport.stopCounter();
    }

    private void mailComesToFront() {
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("com.example.mail").setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    private SC_SecurityService startAndWaitForOverlay() throws Exception {
        SC_SecurityService service = Robolectric.buildService(SC_SecurityService.class).create().get();
        mailComesToFront();
        for (int i = 0; i < 100 && !SL_FloatView.addViewState; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }

    private void type(SC_SecurityService service, String pin) {
        for (char c : pin.toCharArray()) {
            service.floatView.findViewById(getId("sl_num" + c)).performClick();
        }
        service.floatView.findViewById(R.id.sl_button_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int getId(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void lockedAppOpensOnlyAfterTheRightPin() throws Exception {
        SC_SecurityService service = startAndWaitForOverlay();
        assertTrue(SL_FloatView.addViewState);
        type(service, "9999");
        assertTrue(SL_FloatView.addViewState);
        assertEquals("", ((EditText) service.floatView.findViewById(R.id.sl_et_lockview_pwd)).getText().toString());
        type(service, "1234");
        assertFalse(SL_FloatView.addViewState);
    }
}
