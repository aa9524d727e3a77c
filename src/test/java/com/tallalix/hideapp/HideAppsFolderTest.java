package com.tallalix.hideapp;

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
import android.view.View;
import android.view.ViewGroup;

import com.tallalix.home.FolderItemView;
import com.tallalix.home.Launcher;
import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.home.LiteWallpaperShadow;
import com.tallalix.home.R;
import com.tallalix.home.ShortcutInfo;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.After;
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

/** Hiding an app moves it from the home screen into the hidden-apps folder, and back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class HideAppsFolderTest {
    private static final ComponentName SETTINGS =
            new ComponentName("com.android.settings", "com.android.settings.Settings");

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static View item(View view, String title) {
        if (view.getTag() instanceof ShortcutInfo
                && title.equals(String.valueOf(((ShortcutInfo) view.getTag()).title))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = item(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** container, screenId, isHidden of the Settings row */
    private static String row(Context context) {
        Cursor c = context.getContentResolver().query(android.net.Uri.parse("content://com.tallalix.freemelite.home.settings/singledesktopitems"),
                new String[] {"container", "screenId", "isHidden"}, "intent like ?",
                new String[] {"%" + SETTINGS.getPackageName() + "%"}, null);
        assertTrue(c.moveToFirst());
        String out = c.getLong(0) + "," + c.getInt(1) + "," + c.getInt(2);
        c.close();
        return out;
    }

    private static HideAppsFolder toggleSettings(Launcher launcher) throws InterruptedException {
        launcher.showHideAppsView();
        idle(20);
        HideAppsFolder folder = launcher.getHideAppsView();
        folder.findViewById(R.id.add).performClick();
        // the candidates load on a thread; then every cell takes taps
        for (int i = 0; i < 100 && (item(folder, "Settings") == null
                || !item(folder, "Settings").hasOnClickListeners()); i++) {
            idle(1);
        }
        View settings = item(folder, "Settings");
        assertTrue(settings instanceof FolderItemView);
        settings.performClick();
        folder.findViewById(R.id.adds_ok).performClick();
        idle(10);
        return folder;
    }

    @After
    public void stopLauncherWork() {
        com.tallalix.home.LauncherTestSupport.stopLauncherWork();
        WeatherIconController.getInstance().resetHideFlag();
    }

    @Test
    public void hideAnAppAndUnhideIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(SETTINGS).nonLocalizedLabel = "Settings";
        pm.addIntentFilterForActivity(SETTINGS, filter);
        LauncherSharedPrefs.putBoolean(context, "launcher.first_run_activity_displayed", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 1000 && item(launcher.getWorkspace(), "Settings") == null; i++) {
            idle(1);
        }
        idle(5);
        assertTrue(row(context).startsWith("-100,"));

        HideAppsFolder folder = toggleSettings(launcher);
        assertEquals("-101,999,1", row(context));
        assertNotNull(item(folder, "Settings"));
        assertTrue(item(launcher.getWorkspace(), "Settings") == null);

        // the hidden app is chosen in add mode; a tap unchooses it and OK puts it back on a page
        toggleSettings(launcher);
        com.tallalix.home.LauncherTestSupport.waitForWorker();
        View back = item(launcher.getWorkspace(), "Settings");
        assertNotNull(back);
        com.tallalix.home.CellLayout page = (com.tallalix.home.CellLayout) back.getParent();
        assertEquals("-100," + page.getScreenId() + ",0", row(context));
    }
}
