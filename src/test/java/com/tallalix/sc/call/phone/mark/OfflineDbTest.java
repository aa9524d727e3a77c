package com.tallalix.sc.call.phone.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.tallalix.sc.call.phone.mark.receiver.CPM_PhoneStateReceiver;
import com.tallalix.sc.call.phone.mark.service.CPM_ZipService;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OfflineDbTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CallMarkSupport.startProcess(app);
    }

    @Test
    public void assetZipInstallsTheOfflineDbAndItsNumbersAreTaggedWithoutTheServer() throws Exception {
        // the marks screen sets the db version and starts the install
        Robolectric.buildActivity(CPM_CallPhoneMarkEntryActivity.class).setup();
        Intent start = null;
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (CPM_ZipService.class.getName().equals(started.getComponent().getClassName())) {
                start = started;
            }
        }
        assertNotNull(start);
        assertEquals(8, CPM_Util.getIntSharedPreference("old_version", app));

        long began = System.nanoTime();
        Robolectric.buildService(CPM_ZipService.class, start).create();
        // the copy and the unzip are waited for off the main thread
        assertTrue(System.nanoTime() - began < TimeUnit.SECONDS.toNanos(2));
        for (int i = 0; i < 400 && !CPM_Util.containsKey("new_version", app); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(app.getDatabasePath("8.db").exists());
        assertEquals(8, CPM_Util.getIntSharedPreference("new_version", app));

        // no query server runs: the offline db tags the number
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Intent ring = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ring.putExtra("incoming_number", "4008201234");
        new CPM_PhoneStateReceiver().onReceive(app, ring);
        Intent show = CallMarkSupport.waitForService(app, "isBundle");
        Bundle bundle = show.getBundleExtra("isBundle");
        assertEquals("推销", bundle.getString("type"));
        assertEquals("256" + app.getString(R.string.cpm_peoplemark), bundle.getString("count"));
    }
}
