package com.tallalix.updateself.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.tallalix.updateself.activity.UpdateDialogActivity;
import com.tallalix.updateself.download.DownloadInfo;
import com.tallalix.updateself.helper.Util;
import com.tallalix.updateself.update.UpdateManager;
import com.tallalix.updateself.update.UpdateMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.updateserver.UpdateServer;

/**
 * The self-update jobs against the update stub server: query, prompt, download, MD5 check and
 * install; the app being current; a damaged file; the network conditions.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateSelfTest {
    private static final String PKG = "com.tallalix.freemelite.cn";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private UpdateServer server;
    private Path data;
    private ServiceController<UpdateSelfService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app's own start (LauncherApplication) has sent its first-enter check: let it run and
        // begin each case with nothing started yet
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        setStatic(UpdateMonitor.class, "sInstance", null);
        setStatic(UpdateManager.class, "lastClickTime", 0L);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        setNetwork(ConnectivityManager.TYPE_WIFI);

        data = tmp.newFolder("update").toPath();
        server = new UpdateServer(data);
        server.listen(UpdateServer.PORT);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop();
    }

    private void holdVersion(int code, int policy, String apkText) throws Exception {
        Files.write(data.resolve("versions.txt"), (PKG + "\t" + code + "\tapp-" + code + ".apk\t" + policy
                + "\t24\t" + code + ".0\tBetter things").getBytes(StandardCharsets.UTF_8));
        Files.write(data.resolve("app-" + code + ".apk"), apkText.getBytes(StandardCharsets.UTF_8));
    }

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the next service start the app asked for, as the system would. */
    private void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(UpdateSelfService.class.getName(), intent.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(UpdateSelfService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, 1);
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Intent nextActivity(String what) throws InterruptedException {
        final Intent[] found = new Intent[1];
        waitFor(what, () -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void timerQueryFindsNewerVersion_downloadsVerifiesAndOpensInstaller() throws Exception {
        holdVersion(2, 1, "version two package");
        UpdateMonitor.enterApplication(app);

        // the timer alarm
        new UpdateSelfReceiver().onReceive(app, new Intent(UpdateMonitor.MONITOR_INTENT_ACTION));
        runStartedService();

        Intent prompt = nextActivity("the update prompt");
        assertEquals("com.tallalix.updateself.action.AlertActivity", prompt.getAction());
        assertEquals(UpdateDialogActivity.DIALOG_NORMAL_DOWNLOAD, prompt.getIntExtra(UpdateDialogActivity.EXTRA_DIALOG, 0));
        assertEquals(2, Util.getNewInfo(app).verCode);

        // the user accepts in the prompt
        prompt.setClassName(app, UpdateDialogActivity.class.getName());
        ActivityController<UpdateDialogActivity> dialog = Robolectric.buildActivity(UpdateDialogActivity.class, prompt).setup();
        Button update = dialog.get().findViewById(android.R.id.button1);
        assertEquals("Update", update.getText().toString());
        update.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService();

        Intent install = nextActivity("the installer");
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = nextActivity("the installer");
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("version two package", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertEquals(DownloadInfo.STATE_COMPLETE, Util.getDownloadInfo(app).state);
    }

    @Test
    public void manualCheckWhenCurrent_saysNoNewVersion() throws Exception {
        holdVersion(1, 1, "same version");

        UpdateMonitor.doManualUpdate(app);
        runStartedService();

        String current = app.getString(app.getResources().getIdentifier("updateself_no_new", "string", PKG));
        waitFor("the toast", () -> current.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Util.getNewInfo(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void timerCheckAfterAManualOne_staysSilent() throws Exception {
        holdVersion(1, 1, "same version");
        UpdateMonitor.doManualUpdate(app);
        runStartedService();
        waitFor("the manual query", () -> ShadowToast.getTextOfLatestToast() != null && service.get().mQueryFinished);
        ShadowToast.reset();

        final long manual = Util.getLastQueryTime(app);
        // the query the timer alarm starts
        UpdateManager.updateServiceQueryNew(app);
        runStartedService();
        waitFor("the timer query", () -> Util.getLastQueryTime(app) > manual);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileWithOtherMd5_isRefused() throws Exception {
        holdVersion(2, 1, "version two package");
        UpdateMonitor.enterApplication(app);
        UpdateMonitor.doManualUpdate(app);
        runStartedService();
        nextActivity("the update prompt");

        // the file on the server changes after the query gave its MD5
        Files.write(data.resolve("app-2.apk"), "tampered package!!!".getBytes(StandardCharsets.UTF_8));
        UpdateManager.updateServiceStartDown(app);
        runStartedService();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String damaged = app.getString(app.getResources().getIdentifier("updateself_downloaded_file_error", "string", PKG));
        waitFor("the damaged-file notice", () -> shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> damaged.equals(shadowOf(n).getContentText().toString())));
        DownloadInfo info = Util.getDownloadInfo(app);
        assertFalse(info.getApkFile(app).exists());
        assertFalse(info.getDownloadFile(app).exists());
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse("installer opened for a damaged file", Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void onMobileData_downloadWaitsAndAsks() throws Exception {
        holdVersion(2, 1, "version two package");
        UpdateMonitor.enterApplication(app);
        UpdateMonitor.doManualUpdate(app);
        runStartedService();
        nextActivity("the update prompt");

        setNetwork(ConnectivityManager.TYPE_MOBILE);
        UpdateManager.updateServiceStartDown(app);
        runStartedService();

        Intent ask = nextActivity("the mobile-data prompt");
        assertEquals(UpdateDialogActivity.DIALOG_NORMAL_MOBILE, ask.getIntExtra(UpdateDialogActivity.EXTRA_DIALOG, 0));
        assertTrue(UpdateMonitor.getInstance(app).getNotificationHelper().isNotifyShowingMobile());
        assertFalse(Util.getDownloadInfo(app).getDownloadFile(app).exists());

        // "Continue" in the paused notification downloads over mobile data after all
        Intent cont = new Intent("com.tallalix.updateself.action.INSTALL_RIGHTNOW").putExtra("ignore_mobile", true);
        new UpdateSelfReceiver().onReceive(app, cont);
        runStartedService();
        Intent install;
        do {
            install = nextActivity("the installer");
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
    }

    @Test
    public void wifiComingBack_resumesThePartialDownloadWhereItStopped() throws Exception {
        holdVersion(2, 1, "version two package");
        UpdateMonitor.enterApplication(app);
        UpdateMonitor.doManualUpdate(app);
        runStartedService();
        nextActivity("the update prompt");
        waitFor("the query to finish", () -> Util.getLastQueryTime(app) > 0);

        // five bytes arrived before the network went away
        File part = Util.getDownloadInfo(app).getDownloadFile(app);
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), "versi".getBytes(StandardCharsets.UTF_8));
        Util.saveDownloadSize(app, 5);

        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new UpdateSelfReceiver().onReceive(app, change);
        runStartedService();

        Intent install;
        do {
            install = nextActivity("the installer");
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("version two package", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void builderAsTheApplicationUsesIt_setsTheTimerAndFollowsTheActivities() throws Exception {
        UpdateMonitor monitor = UpdateMonitor.Builder.getInstance(app).registerApplication(app)
                .setApplicationIsServices(false).setDefaultNotifyIcon(android.R.drawable.stat_sys_download_done).complete();
        assertNotNull(monitor);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(24 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(UpdateMonitor.MONITOR_INTENT_ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.tallalix.updateself.action.FIRST_ENTER".equals(i.getAction())));

        ActivityController<Activity> front = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(Util.getEnrtyInfo(app));
        front.pause();
        assertFalse(Util.getEnrtyInfo(app));
        front.resume();
        monitor.finishApp();
        assertTrue(front.get().isFinishing());
    }

    @Test
    public void withoutNetworkOrBeforeTheFrequencyPassed_timerStartsNoQuery() throws Exception {
        holdVersion(2, 1, "version two package");
        setNetwork(-1);
        new UpdateSelfReceiver().onReceive(app, new Intent(UpdateMonitor.MONITOR_INTENT_ACTION));
        assertNull(shadowOf(app).getNextStartedService());

        setNetwork(ConnectivityManager.TYPE_WIFI);
        Util.markQueryTimeNow(app);
        new UpdateSelfReceiver().onReceive(app, new Intent(UpdateMonitor.MONITOR_INTENT_ACTION));
        assertNull("queried again before the update frequency passed", shadowOf(app).getNextStartedService());
    }
}
