package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen starts from launcher.db: the default layout's items on the default page and in
 * the dock, the installed apps in the model, and a tap on an app's icon starts that app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class LauncherStartTest {
    private static final ComponentName SETTINGS =
            new ComponentName("com.android.settings", "com.android.settings.Settings");
    private static final ComponentName DIALER =
            new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");

    private Context mContext;

    @Before
    public void installApps() {
        mContext = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(mContext.getPackageManager());
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(SETTINGS).nonLocalizedLabel = "Settings";
        pm.addIntentFilterForActivity(SETTINGS, launcherFilter);
        pm.addActivityIfNotPresent(DIALER).nonLocalizedLabel = "Phone";
        pm.addIntentFilterForActivity(DIALER, launcherFilter);
        // the welcome screen was seen, so the launcher itself comes up
        LauncherSharedPrefs.putBoolean(mContext, "launcher.first_run_activity_displayed", false);
        // a device's storage: the launcher's statistics go to this test's own external dir
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private Launcher startLauncher() throws InterruptedException {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // the model loads on its worker thread and binds on the main thread
        for (int i = 0; i < 1000 && iconTitles(launcher.getWorkspace()).size() < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static List<BubbleTextView> icons(View view) {
        List<BubbleTextView> out = new ArrayList<BubbleTextView>();
        if (view instanceof BubbleTextView) {
            out.add((BubbleTextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(icons(group.getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> iconTitles(View view) {
        List<String> titles = new ArrayList<String>();
        for (BubbleTextView icon : icons(view)) {
            titles.add(String.valueOf(icon.getText()));
        }
        return titles;
    }

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    @Test
    public void startShowsTheDefaultLayoutFromLauncherDb() throws Exception {
        Launcher launcher = startLauncher();

        List<String> page = iconTitles(launcher.getWorkspace());
        assertTrue(page.toString(), page.contains("Theme club"));
        assertTrue(page.toString(), page.contains("Security centre"));
        assertTrue(page.toString(), page.contains("Settings"));
        assertTrue(iconTitles(launcher.getDockBar()).contains("Phone"));

        // what is shown is what launcher.db holds
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"title"}, "container = ?", new String[] {"-100"}, null);
        List<String> rows = new ArrayList<String>();
        while (c.moveToNext()) {
            rows.add(c.getString(0));
        }
        c.close();
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Theme club", "Settings")));
    }

    @Test
    public void installedAppsAreInTheModel() throws Exception {
        startLauncher();
        LauncherModel model = ((LauncherApplication) mContext).getModel();
        List<ComponentName> apps = new ArrayList<ComponentName>();
        for (ApplicationInfo info : model.mAllAppsList.data) {
            apps.add(info.componentName);
        }
        assertTrue(apps.toString(), apps.contains(SETTINGS) && apps.contains(DIALER));
    }

    @Test
    public void tapOnAnAppIconStartsTheApp() throws Exception {
        Launcher launcher = startLauncher();
        BubbleTextView settings = null;
        for (BubbleTextView icon : icons(launcher.getWorkspace())) {
            if ("Settings".contentEquals(icon.getText())) {
                settings = icon;
            }
        }
        assertNotNull(settings);

        // a tap as the finger gives it: the icon clicks on ACTION_UP
        long now = SystemClock.uptimeMillis();
        float x = settings.getWidth() / 2f;
        float y = settings.getHeight() / 2f;
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // the ad stand-in never has an ad, so the app starts at once
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SETTINGS, started.getComponent());
    }

    @Test
    public void builtInShortcutsOpenTheThemeClubAndTheSecurityCentre() throws Exception {
        Launcher launcher = startLauncher();
        assertEquals("com.tallalix.themeclub.MainActivity", tapOn(launcher, "Theme club").getComponent().getClassName());
        assertEquals("com.obtezo.security.lite.SC_NewLauncherActivity",
                tapOn(launcher, "Security centre").getComponent().getClassName());
    }

    @Test
    public void theWeatherBroadcastOpensTheWeatherOverlay() throws Exception {
        Launcher launcher = startLauncher();
        launcher.sendBroadcast(new Intent("android.intent.action.openweatherview").putExtra("fivedays", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(launcher.mWeatherWidgetView);
        assertEquals(launcher.getDragLayer(), launcher.mWeatherWidgetView.getParent());
        assertTrue(launcher.mWeatherWidgetView.isShown());
    }

    @Test
    public void screenOffBringsUpTheLockScreenWhileTheSettingIsOn() throws Exception {
        Launcher launcher = startLauncher();
        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.tallalix.lockscreen.common.LockscreenActivity", started.getComponent().getClassName());

        // switched off in the lock-screen settings: the system keyguard stays
        com.tallalix.home.settings.Setting.setUsingLockscreen(false);
        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            assertTrue(next.toString(), next.getComponent() == null
                    || !next.getComponent().getClassName().endsWith("LockscreenActivity"));
        }
    }

    private static Intent tapOn(Launcher launcher, String title) {
        for (BubbleTextView icon : icons(launcher.getWorkspace())) {
            if (title.contentEquals(icon.getText())) {
                long now = SystemClock.uptimeMillis();
                float x = icon.getWidth() / 2f;
                float y = icon.getHeight() / 2f;
                icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(launcher).getNextStartedActivity();
            }
        }
        throw new AssertionError("no icon " + title);
    }

    @Test
    public void dockTakesAnInstalledAppByItsClassAndSkipsMissingOnes() throws Exception {
        Launcher launcher = startLauncher();
        List<String> dock = iconTitles(launcher.getDockBar());
        // slot 1 names the dialer by class; the other slots name apps this device lacks
        assertEquals(dock.toString(), 1, dock.size());
        assertEquals("Phone", dock.get(0));
    }
}
