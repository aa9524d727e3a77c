package com.obtezo.security.lite.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtezo.security.lite.SC_SecurityService;
import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import com.tallalix.sc.common.utils.C_Server_Config_Util;
import com.tallalix.sc.network.monitor.NWM_TestSupport;
import com.tallalix.sc.network.monitor.utils.NWM_Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;

import stubs.configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private ConfigServer server;
    private Application app;
    private Path data;

    /** The server's data file: two entries of the test's own, for the two modules that read one. */
    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("config", ".json");
        Files.write(data, ("{\"rate\": 2, \"items\": ["
                + "{\"key\": \"ZYSE030501\", \"ver\": 5, \"value\": {\"version\": 5, \"rate\": 4, \"status\": 1, \"visible_app\": \"com.example.chat\"}},"
                + "{\"key\": \"ZYSE090401\", \"ver\": 6, \"value\": {\"version\": 6, \"rate\": 7, \"config\": {\"readpermmision\": \"0\", \"singleproject\": \"1\", \"date\": 9}}}"
                + "]}").getBytes(StandardCharsets.UTF_8));
        server = new ConfigServer(data);
        server.start(ConfigServer.PORT);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Files.delete(data);
        NWM_TestSupport.stopCounter();
    }

    /**
     * Starts the security service as the launcher does; its start fetches the config when due
     * (AsyncTask). Waits until the result has been handled and the modules have had the broadcast.
     */
    private Intent startService() throws Exception {
        Robolectric.buildService(SC_SecurityService.class).create();
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.obtezo.security.net.ACTION".equals(sent.getAction())) {
                    shadowOf(Looper.getMainLooper()).idle();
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
        Intent sent = startService();
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        assertEquals(today, C_Server_Config_Util.getSecurityNetSP(app, "day"));
        assertEquals("2", C_Server_Config_Util.getSecurityNetSP(app, "rate"));
        assertEquals(5, new JSONObject(sent.getStringExtra("ZYSE030501")).getInt("version"));
        // the clean task keeps its entry
        assertEquals(5, CT_SaveUtils.getShpfIntVersion(app, 0));
        assertEquals("com.example.chat", CT_SaveUtils.getServerDataStr(app, CT_SaveUtils.CT_VISiBLE_APP));
        // the traffic monitor keeps its entry and its version
        assertEquals("0", NWM_Utils.getReadPermission(app));
        assertEquals(9, NWM_Utils.getStartControlTime(app));
        assertEquals("6", C_Server_Config_Util.getSecurityNetSP(app, "ZYSE090401V"));
        // the next fetch waits for the rate (2 days)
        assertFalse(ServerConfigUtils.isUpdateDue(app));
    }

    @Test
    public void upToDateVersionsStoreNothing() throws Exception {
        C_Server_Config_Util.setSecurityNetSP(app, "ZYSE030501V", "5");
        C_Server_Config_Util.setSecurityNetSP(app, "ZYSE090401V", "6");
        assertTrue(ServerConfigUtils.isUpdateDue(app));
        assertNull(startService());
        assertNull(C_Server_Config_Util.getSecurityNetSP(app, "day"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            assertFalse("com.obtezo.security.net.ACTION".equals(intent.getAction()));
        }
    }
}
