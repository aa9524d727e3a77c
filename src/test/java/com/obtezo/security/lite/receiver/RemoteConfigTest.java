package com.obtezo.security.lite.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tallalix.sc.common.utils.C_Server_Config_Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import stubs.configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private ConfigServer server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = new ConfigServer(Paths.get(ConfigServer.DATA_FILE));
        server.start(ConfigServer.PORT);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Runs the fetch (AsyncTask) and waits until its result has been handled. */
    private Intent fetch() throws Exception {
        new ServerConfigUtils().updateIfDue(app);
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.obtezo.security.net.ACTION".equals(sent.getAction())) {
                    return sent;
                }
            }
            if (C_Server_Config_Util.getSecurityNetSP(app, "day") != null) {
                return null;
            }
        }
        return null;
    }

    @Test
    public void remoteConfigIsStoredAndSentToTheModules() throws Exception {
        Intent sent = fetch();
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        assertEquals(today, C_Server_Config_Util.getSecurityNetSP(app, "day"));
        assertEquals("3", C_Server_Config_Util.getSecurityNetSP(app, "rate"));
        assertEquals(2, new JSONObject(sent.getStringExtra("ZYSE030501")).getInt("version"));
        assertEquals(4, new JSONObject(sent.getStringExtra("ZYSE090401")).getInt("version"));
        // the next fetch waits for the rate (3 days)
        assertFalse(ServerConfigUtils.isUpdateDue(app));
    }

    @Test
    public void upToDateVersionsStoreNothing() throws Exception {
        C_Server_Config_Util.setSecurityNetSP(app, "ZYSE030501V", "2");
        C_Server_Config_Util.setSecurityNetSP(app, "ZYSE090401V", "4");
        assertTrue(ServerConfigUtils.isUpdateDue(app));
        assertNull(fetch());
        assertNull(C_Server_Config_Util.getSecurityNetSP(app, "day"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            assertFalse("com.obtezo.security.net.ACTION".equals(intent.getAction()));
        }
    }
}
