package com.tallalix.sc.call.phone.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tallalix.sc.call.phone.mark.receiver.CPM_NetWorkBroadcastReceiver;
import com.tallalix.sc.call.phone.mark.receiver.CPM_NetWorkHmtBroadcastReceiver;
import com.tallalix.sc.call.phone.mark.utils.CPM_Util;
import com.tallalix.sc.common.db.call.phone.mark.CPM_TabDAL;
import com.tallalix.sc.common.db.hmt.collect.CPM_HmtDataDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Paths;
import java.util.Map;

import stubs.numdbservice.NumDbServer;

@RunWith(RobolectricTestRunner.class)
public class WifiUpdateTest {
    private static final long WEEK = 7L * 24 * 3600 * 1000;
    private NumDbServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new NumDbServer(Paths.get(NumDbServer.DATA_DIR));
        server.start(NumDbServer.PORT);
        app = RuntimeEnvironment.getApplication();
        CallMarkSupport.startProcess(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void wifiUpdatesTheNumberDbAndUploadsTheMarks() throws Exception {
        CPM_Util.setIntSharedPreference("old_version", 8, app);
        CPM_Util.setIntSharedPreference("new_version", 8, app);
        CPM_TabDAL dal = CPM_TabDAL.getDal(app);
        dal.markPerson("13700005555", 1);
        dal.markPerson("13700006666", 2);
        dal.removeMarkPerson("13700006666");
        // the last upload was more than a week ago
        CPM_Util.setLongSharedPreference("lastTimeL", System.currentTimeMillis() - WEEK - 1000, app);

        new CPM_NetWorkBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> CPM_Util.getIntSharedPreference("old_version", app) == 9
                && !server.marksOf("").isEmpty());

        // the server's newer db (9) is downloaded and installed; its settings are kept
        assertEquals(9, CPM_Util.getIntSharedPreference("old_version", app));
        assertTrue(app.getDatabasePath("9.db").exists());
        assertFalse(app.getDatabasePath("8.db").exists());
        assertEquals(3, CPM_Util.getIntSharedPreference("postTime", app));
        assertEquals("02122223333/1/61", dal.queryPublicTable("02122223333"));
        // the marks reached the server; the deleted one is gone here too
        Map<String, Integer> marks = server.marksOf("");
        assertEquals(1, marks.size());
        assertEquals(Integer.valueOf(1), marks.get("13700005555"));
        assertEquals(1, dal.getAllCountPerson());
        assertTrue(dal.getDataInfo().contains("\"addList\":[],\"updateList\":[],\"deleteList\":[]"));
    }

    @Test
    public void collectedNumbersAreUploadedAfterThePostTime() throws Exception {
        CPM_HmtDataDao dao = CPM_HmtDataDao.getInstance(app);
        dao.insertNum("+8602155550123", "广告推销", 3);
        CPM_Util.setIntSharedPreference("postTime", 3, app);
        CPM_Util.setLongSharedPreference("lastTimeHmt", System.currentTimeMillis() - WEEK, app);

        new CPM_NetWorkHmtBroadcastReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> !server.collected().isEmpty());
        assertEquals(Integer.valueOf(3), server.collected().get("02155550123"));
        waitFor(() -> dao.getListJson() == null);
        assertEquals(null, dao.getListJson());
    }
}
