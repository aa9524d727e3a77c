package com.tallalix.sc.call.phone.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tallalix.sc.call.phone.mark.receiver.CPM_PhoneStateReceiver;
import com.tallalix.sc.call.phone.mark.service.CPM_FloatingWindowService;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.file.Paths;
import java.util.List;

import stubs.numberqueryserver.NumberQueryServer;

@RunWith(RobolectricTestRunner.class)
public class CallMarkOverlayTest {
    private NumberQueryServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new NumberQueryServer(Paths.get(NumberQueryServer.DATA_FILE));
        server.start(NumberQueryServer.PORT);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CallMarkSupport.startProcess(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void ring(String number) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra("incoming_number", number);
        new CPM_PhoneStateReceiver().onReceive(app, intent);
    }

    @Test
    public void ringingNumberTaggedByTheServerShowsTheOverlay() throws Exception {
        ring("02155550123");
        Intent show = CallMarkSupport.waitForService(app, "isBundle");
        assertNotNull(show);
        CPM_FloatingWindowService service = Robolectric.buildService(CPM_FloatingWindowService.class, show)
                .create().startCommand(0, 1).get();

        WindowManager wm = (WindowManager) service.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        assertEquals(1, views.size());
        View overlay = views.get(0);
        // the server's tag 广告推销 is the app's 推销, marked by 37
        assertEquals("推销", ((TextView) overlay.findViewById(R.id.cpm_float_tv_type)).getText().toString());
        assertEquals("37" + app.getString(R.string.cpm_peoplemark),
                ((TextView) overlay.findViewById(R.id.cpm_float_tv_num)).getText().toString());
    }

    @Test
    public void propertyTurnsTheMarksOff() throws Exception {
        ShadowSystemProperties.override("ro.sys.number.markers", "yes");
        ring("02155550123");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void unknownNumberShowsNothing() throws Exception {
        ring("02900000000");
        assertNull(CallMarkSupport.waitForService(app, "isBundle", 30));
    }

    @Test
    public void ownMarkComesBeforeTheServer() throws Exception {
        // the server tags it 广告推销; the user marked it 快递 and was the first to mark it
        CPM_TabDAL.getDal(app).markPerson("02155550123", 3);
        ring("02155550123");
        Bundle bundle = CallMarkSupport.waitForService(app, "isBundle").getBundleExtra("isBundle");
        assertEquals("快递", bundle.getString("type"));
        assertEquals(app.getString(R.string.cpm_peoplefirst), bundle.getString("count"));
    }
}
