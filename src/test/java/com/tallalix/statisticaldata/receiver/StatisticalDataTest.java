package com.tallalix.statisticaldata.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.tallalix.statisticaldata.net.NetUtils;
import com.tallalix.statisticaldata.service.StatisticalDataService;
import com.tallalix.statisticdata.StatisticDBHelper;
import com.tallalix.statisticdata.StatisticDataUtil;
import com.tallalix.statisticdata.StatisticUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;
import android.os.Environment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubs.statsserver.StatsServer;

/**
 * Usage statistics: on Wi-Fi the config is fetched from the stats stub and the recorded files are
 * uploaded to it; the switches and hours of the config are obeyed.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticalDataTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the helper is a process-wide singleton: a former test's instance points at that test's files
        ReflectionHelpers.setStaticField(StatisticDBHelper.class, "mDBHelper", null);
        // the statistics file lives on external storage: this test's own, mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Path data = tmp.newFolder("stats").toPath();
        Files.write(data.resolve("config.json"), ("{\"mainSwitch\":\"0\",\"version\":3,\"bigHz\":\"1\",\"timeQuantum\":\"0-23\","
                + "\"businessCodeList\":\"[{\\\"businessNum\\\":\\\"001006\\\",\\\"smallHz\\\":\\\"0\\\"}]\"}")
                .getBytes(StandardCharsets.UTF_8));
        server = new StatsServer(data);
        server.listen(StatsServer.PORT);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent wifi(NetworkInfo.State state) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        return intent;
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private List<String> uploaded() throws Exception {
        Path dir = server.uploads().resolve("001006");
        if (!Files.isDirectory(dir)) {
            return null;
        }
        try (Stream<Path> files = Files.list(dir)) {
            List<Path> all = files.collect(Collectors.toList());
            return all.isEmpty() ? null : Files.readAllLines(all.get(0), StandardCharsets.UTF_8);
        }
    }

    /** The launcher records two clicks into the statistics file of business 001006. */
    private void recordClicks() throws InterruptedException {
        StatisticDBHelper db = StatisticDBHelper.getInstance(app);
        db.insertToDb(app, StatisticUtil.LAUNCHER_TABLE, StatisticUtil.saveStatisticInfo("2", "0001", 1000L),
                null, StatisticUtil.LAUNCHER_VER, false);
        db.insertToDb(app, StatisticUtil.LAUNCHER_TABLE, StatisticUtil.saveStatisticInfo("2", "0004", 2000L),
                "{\"imei\":\"x\"}", StatisticUtil.LAUNCHER_VER, true);
        waitFor("the statistics file", () -> {
            File[] files = new File(StatisticDataUtil
                    .getStatisticFilePathName(StatisticUtil.LAUNCHER_VER)).listFiles();
            return files != null && files.length == 1 && files[0].length() > 0;
        });
    }

    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no upload started", intent);
        Robolectric.buildService(StatisticalDataService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void onWifi_configIsFetchedAndRecordedStatisticsUploaded() throws Exception {
        new NetReceiver().onReceive(app, wifi(NetworkInfo.State.CONNECTED));
        waitFor("the config", () -> NetUtils.getFromPreferences_set(app, "businessNumSet") != null);
        assertEquals("0-23", NetUtils.getSecurityNetSP(app, "timeQuantum"));

        recordClicks();
        new NetReceiver().onReceive(app, wifi(NetworkInfo.State.CONNECTED));
        runStartedService();

        waitFor("the upload", () -> {
            try {
                return uploaded() != null;
            } catch (Exception e) {
                return false;
            }
        });
        List<String> lines = uploaded();
        assertEquals("{\"imei\":\"x\"}", lines.get(0));
        assertTrue(lines.get(1).contains("\"op_id\":\"0001\""));
        assertTrue(lines.get(2).contains("\"op_id\":\"0004\""));
        // an uploaded file is not sent again
        File dir = new File(StatisticDataUtil.getStatisticFilePathName(StatisticUtil.LAUNCHER_VER));
        waitFor("the sent file to be removed", () -> dir.listFiles().length == 0);
    }

    @Test
    public void withoutStorage_recordedClicksAreKeptForLater() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        StatisticDBHelper db = StatisticDBHelper.getInstance(app);
        db.insertToDb(app, StatisticUtil.LAUNCHER_TABLE, StatisticUtil.saveStatisticInfo("2", "0001", 1000L),
                "{\"imei\":\"x\"}", StatisticUtil.LAUNCHER_VER, true);
        CountDownLatch written = new CountDownLatch(1);
        ((Handler) ReflectionHelpers.getStaticField(StatisticDBHelper.class, "sWorker")).post(written::countDown);
        assertTrue(written.await(10, TimeUnit.SECONDS));
        assertEquals(1, db.getDataNumber());
    }

    @Test
    public void alarmAfterTodaysUpload_waitsForTheUploadRate() throws Exception {
        Set<String> set = new HashSet<>();
        set.add("001006");
        NetUtils.setToPreferences_set(app, set, "businessNumSet");
        NetUtils.setSecurityNetSP(app, "mainSwitch", "0");
        NetUtils.setSecurityNetSP(app, "timeQuantum", "0-23");
        NetUtils.setSecurityNetSP(app, "001006uprate", "1");
        NetUtils.setSecurityNetSP(app, "001006upday", "" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR));

        new AlarmReceiver().onReceive(app, new Intent());
        assertNull("uploaded again on the day of the last upload", shadowOf(app).getNextStartedService());

        NetUtils.setSecurityNetSP(app, "001006uprate", "0");
        new AlarmReceiver().onReceive(app, new Intent());
        assertEquals(StatisticalDataService.UPLOAD_FAIL,
                shadowOf(app).getNextStartedService().getIntExtra("startEvent", -1));
    }

    @Test
    public void switchedOffOrOutsideHours_nothingIsUploaded() throws Exception {
        NetUtils.setSecurityNetSP(app, "day", "" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        Set<String> set = new HashSet<>();
        set.add("001006");
        NetUtils.setToPreferences_set(app, set, "businessNumSet");
        NetUtils.setSecurityNetSP(app, "001006uprate", "0");

        NetUtils.setSecurityNetSP(app, "mainSwitch", "1");
        new NetReceiver().onReceive(app, wifi(NetworkInfo.State.CONNECTED));
        assertNull(shadowOf(app).getNextStartedService());

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        NetUtils.setSecurityNetSP(app, "mainSwitch", "0");
        NetUtils.setSecurityNetSP(app, "timeQuantum", hour >= 22 ? "1-20" : (hour + 2) + "-23");
        new AlarmReceiver().onReceive(app, new Intent());
        assertNull("uploaded outside the hours", shadowOf(app).getNextStartedService());

        // Wi-Fi gone: the alarm set on connecting is cancelled
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NetUtils.setSecurityNetSP(app, "001006uprate", "-1");
        new NetReceiver().onReceive(app, wifi(NetworkInfo.State.CONNECTED));
        assertNotNull(shadowOf(am).getNextScheduledAlarm());
        new NetReceiver().onReceive(app, wifi(NetworkInfo.State.DISCONNECTED));
        assertNull(shadowOf(am).getNextScheduledAlarm());
    }
}
