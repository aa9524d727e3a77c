package com.tallalix.sc.clean.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.widget.CheckBox;

import com.obtezo.security.lite.SC_SecurityService;
import com.security.callbackfunction.SecurityInterfaceStub;
import com.tallalix.sc.network.monitor.NWM_TestSupport;
import com.tallalix.sc.clean.task.utils.CT_Utils;
import com.tallalix.sc.common.db.cleantask.CT_SaveUtils;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallalix.sc.clean.task.utils.CT_ClearTaskCilentUtil;
import com.tallalix.sc.clean.task.utils.CT_GetInstalledPackageList;
import com.tallalix.sc.common.db.cleantask.CT_ConfigUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class CT_CleanTaskTest {
    static final String CHAT = "com.example.chat";
    static final String GAME = "com.example.game";
    /** The server config goes out under this permission (ServerConfigUtils). */
    static final String NET_PERMISSION = "com.obtezo.security_center.net.permission";

    Application app;
    final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Process-wide singletons of the app; a new test is a new process.
        ReflectionHelpers.setStaticField(CT_ConfigUtils.class, "C_ConfigUtilsSingleton", null);
        ReflectionHelpers.setStaticField(CT_GetInstalledPackageList.class, "sInstance", null);
        ReflectionHelpers.setStaticField(CT_ClearTaskCilentUtil.class, "sInstance", null);
        ReflectionHelpers.setStaticField(CT_CleanOkActivity.class, "CLEAN_TASK_VERSION", 1);
        RunningAppsShadow.clear();
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        mem.totalMem = 2000L << 20;
        mem.availMem = 500L << 20;
        shadowOf(am()).setMemoryInfo(mem);
        running(CHAT, "Chat", 101, 30000);
        running(GAME, "Game", 102, 80000);
        installed("com.example.idle", "Idle");
    }

    ActivityManager am() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    void installed(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    void running(String pkg, String label, int pid, int pssKb) {
        installed(pkg, label);
        processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg}));
        shadowOf(am()).setProcesses(processes);
        RunningAppsShadow.PSS_KB.put(pid, pssKb);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the clean screen and lets the scan and its animations run to the lists. */
    static CT_MainActivity openClean() throws InterruptedException {
        CT_MainActivity activity = Robolectric.buildActivity(CT_MainActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.mAdapter == null && !activity.isFinishing(); i++) {
            idle(50);
            Thread.sleep(5);
        }
        idle(2000);
        return activity;
    }

    /** Names in a list as shown, each with its hint when it has one. */
    static List<String> rows(ViewGroup list, int nameId, int hintId) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(nameId)).getText().toString();
            TextView hint = hintId == 0 ? null : (TextView) row.findViewById(hintId);
            out.add(hint != null && hint.getVisibility() == View.VISIBLE ? name + " (" + hint.getText() + ")" : name);
        }
        return out;
    }

    static void cleanAndShowResult(CT_MainActivity activity, List<String> expectedKilled) throws InterruptedException {
        activity.findViewById(R.id.ct_clean_btn).performClick();
        assertEquals(expectedKilled, RunningAppsShadow.KILLED);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(CT_CleanOkActivity.class.getName(), result.getComponent().getClassName());
        Activity ok = Robolectric.buildActivity(CT_CleanOkActivity.class, result).setup().get();
        idle(4000);
        idle(700);
        assertEquals(View.VISIBLE, ok.findViewById(R.id.ct_linear_speed_id).getVisibility());
        String freed = ((TextView) ok.findViewById(R.id.ct_text_speed_percent_id)).getText().toString();
        assertTrue(freed, freed.matches("[0-9]{2}%"));
    }

    @Test
    public void cleanListsRunningAppsKillsThemAndShowsMemoryFreed() throws Exception {
        CT_MainActivity activity = openClean();

        // Most memory first; an installed app that is not running is not listed.
        assertEquals(List.of("Game", "Chat"), rows(activity.mAppLv, R.id.ct_app_name, R.id.ct_app_hint));
        assertEquals("(2)", activity.mProNum.getText().toString());
        cleanAndShowResult(activity, List.of(GAME, CHAT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appKeptInSettingsSurvivesTheClean() throws Exception {
        CT_Settings settings = Robolectric.buildActivity(CT_Settings.class).setup().get();
        for (int i = 0; i < 300 && settings.findViewById(R.id.ct_list_hide).getVisibility() != View.GONE; i++) {
            idle(50);
            Thread.sleep(5);
        }
        idle(500);
        ViewGroup list = settings.mAppLv;
        assertEquals(List.of("Chat", "Game", "Idle"), rows(list, R.id.ct_app_setting_name, 0));
        list.getChildAt(0).findViewById(R.id.ct_state_sbtn).performClick();
        idle(100);
        assertEquals("1", settings.mWNum.getText().toString());

        CT_MainActivity activity = openClean();
        assertEquals(List.of("Game", "Chat (Kept (white list))"),
                rows(activity.mAppLv, R.id.ct_app_name, R.id.ct_app_hint));
        cleanAndShowResult(activity, List.of(GAME));
    }

    private List<String> whiteList() {
        return Arrays.asList(CT_ConfigUtils.getInstance(app).getWhitePkgName().split(","));
    }

    @Test
    public void uncheckedRowIsNotCleaned() throws Exception {
        CT_MainActivity activity = openClean();
        ((CheckBox) activity.mAppLv.getChildAt(1).findViewById(R.id.ct_select)).performClick();

        assertEquals("(1)", activity.mProNum.getText().toString());
        assertFalse(activity.selAll.isChecked());
        cleanAndShowResult(activity, List.of(GAME));
    }

    @Test
    public void reopeningRightAfterACleanSaysSoAndCloses() throws Exception {
        CT_SaveUtils.setCtTime(app, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        CT_MainActivity activity = openClean();

        assertEquals(app.getString(R.string.ct_cleantask_text), ShadowToast.getTextOfLatestToast());
        idle(3000);
        assertTrue(activity.isFinishing());
        assertTrue(RunningAppsShadow.KILLED.isEmpty());
    }

    @Test
    public void homeOneTapCleanKillsAllButTheKeptOnesAndCountsThem() {
        running("com.whatsapp", "WhatsApp", 103, 20000); // on the built-in keep list
        app.sendBroadcast(new Intent("android.intent.action.CLEAN_TASK_OBTEZO_RECEIVER").putExtra("ShowToast", false));
        idle(100);

        assertEquals(List.of(CHAT, GAME), RunningAppsShadow.KILLED.stream().sorted().toList());
        assertEquals("2", CT_SaveUtils.getCTKillNum(app, "0"));
    }

    @Test
    public void screenOffAlarmCleansWhenItExpires() {
        running("com.whatsapp", "WhatsApp", 103, 20000); // on the built-in keep list
        ShadowAlarmManager.setAutoSchedule(true);
        ServiceController<SC_SecurityService> service = Robolectric.buildService(SC_SecurityService.class).create();
        try {
            // switched off in the clean settings: screen off sets no alarm
            CT_ConfigUtils.getInstance(app).setScreenOnOff("0");
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle(100);
            assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

            // on (the default), the alarm goes off after the set 30 s and cleans
            CT_ConfigUtils.getInstance(app).setScreenOnOff("1");
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle(29000);
            assertTrue(RunningAppsShadow.KILLED.isEmpty());
            idle(2000);
            assertEquals(List.of(CHAT, GAME), RunningAppsShadow.KILLED.stream().sorted().toList());
        } finally {
            service.destroy();
            NWM_TestSupport.stopCounter();
        }
    }

    @Test
    public void serverConfigAddsItsAppsToTheWhiteListOncePerVersion() {
        String key = "ZYSE030501";
        app.sendBroadcast(new Intent("com.obtezo.security.net.ACTION")
                .putExtra(key, "{\"version\":2,\"rate\":1,\"status\":1,\"visible_app\":\"" + CHAT + "\"}"), NET_PERMISSION);
        idle(100);
        assertTrue(whiteList().contains(CHAT));

        app.sendBroadcast(new Intent("com.obtezo.security.net.ACTION")
                .putExtra(key, "{\"version\":2,\"rate\":1,\"status\":1,\"visible_app\":\"" + GAME + "\"}"), NET_PERMISSION);
        idle(100);
        assertFalse(whiteList().contains(GAME));

        CT_Utils.killDefaultTaskList(app, null, false, false);
        assertEquals(List.of(GAME), RunningAppsShadow.KILLED);
    }


    void romCleanService() {
        PackageInfo rom = new PackageInfo();
        rom.packageName = "com.sc.cleantask";
        rom.versionCode = 3;
        rom.applicationInfo = new ApplicationInfo();
        rom.applicationInfo.packageName = rom.packageName;
        rom.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(rom);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.security.callbackfunction.ISecurityInterface").setPackage("com.sc.cleantask"),
                new ComponentName("com.sc.cleantask", "CleanService"), new SecurityInterfaceStub(app));
    }

    void cache(String pkg, long bytes) throws Exception {
        android.content.pm.PackageStats stats = new android.content.pm.PackageStats(pkg);
        stats.cacheSize = bytes;
        shadowOf(app.getPackageManager()).addPackage(app.getPackageManager().getPackageInfo(pkg, 0), stats);
    }

    @Test
    public void withTheRomCleanServiceCachesAreListedAndCleanedToo() throws Exception {
        romCleanService();
        cache(CHAT, 50000);
        cache(GAME, 4000); // 12 KB and less is not worth listing
        cache("com.example.idle", 30000);
        cache("com.sc.cleantask", 0);
        CT_MainActivity activity = openClean();

        assertEquals(List.of("Chat", "Idle"), rows(activity.mAppTr, R.id.ct_app_name, 0));
        assertEquals(android.text.format.Formatter.formatFileSize(app, 80000), activity.mTrCache.getText().toString());
        activity.findViewById(R.id.ct_clean_btn).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        idle(500);
        assertEquals(List.of(CHAT, GAME), RunningAppsShadow.KILLED.stream().sorted().toList());
        Activity ok = Robolectric.buildActivity(CT_CleanOkActivity.class, result).setup().get();
        assertEquals(app.getString(R.string.ct_waste_string) + android.text.format.Formatter.formatFileSize(app, 80000),
                ((TextView) ok.findViewById(R.id.ct_text_clean_waste)).getText().toString());
    }

    @Test
    public void romCleanServiceCleansAndItsEndShowsTheToast() throws Exception {
        romCleanService();

        // The auto clean of the security service (screen off, low memory) with a toast at its end.
        CT_Utils.killDefaultTaskList(app, null, true, true);
        idle(500);

        assertEquals(List.of(CHAT, GAME), RunningAppsShadow.KILLED.stream().sorted().toList());
        assertTrue(ShadowToast.getTextOfLatestToast(),
                ShadowToast.getTextOfLatestToast().matches(app.getString(R.string.ct_cleantask_text_toast_string) + "[0-9]+%"));
    }

    @Test
    public void settingsSwitchesAreKept() {
        CT_Settings settings = org.robolectric.Robolectric.buildActivity(CT_Settings.class).setup().get();
        settings.findViewById(R.id.ct_lowmem_btn).performClick();
        settings.findViewById(R.id.ct_screen_btn).performClick();

        assertEquals("0", CT_ConfigUtils.getInstance(app).getlowmemOnOff());
        assertEquals("0", CT_ConfigUtils.getInstance(app).getScreenOnOff());
        assertFalse(CT_Utils.getLockScreenKill(app, 60));
    }
}
