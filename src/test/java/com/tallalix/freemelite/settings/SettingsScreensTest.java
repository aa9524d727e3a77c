package com.tallalix.freemelite.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tallalix.freemelite.feedback.FeedbackActivity;
import com.tallalix.freemelite.handbook.HandbookActivity;
import com.tallalix.home.settings.Setting;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings hub opens each screen; a setting changed on a screen is stored where the launcher
 * reads it (LauncherSharedPrefs, Setting).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static int position(PreferenceActivity activity, String key) {
        android.widget.ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((android.preference.Preference) adapter.getItem(i)).getKey())) return i;
        }
        throw new AssertionError(key);
    }

    private static void click(PreferenceActivity activity, String key) {
        activity.getPreferenceScreen().onItemClick(activity.getListView(), null, position(activity, key), 0);
    }

    @Test
    public void eachScreenOpensFromTheHub() {
        LauncherPreferenceActivity hub = Robolectric.buildActivity(LauncherPreferenceActivity.class).setup().get();
        String[] keys = {"launcher_settings", "user_manual", "quick_response", "lockscreen_settings",
                "gesture_settings", "software_update", "weather_settings", "about_freemeos"};
        Class<?>[] screens = {LauncherSettingPreferenceActivity.class, HandbookActivity.class,
                FeedbackActivity.class, LockscreenPreferenceActivity.class, GesturePreferenceActivity.class,
                SoftwarePreferenceActivity.class, WeatherSettingsActivity.class, AboutPreferenceActivity.class};
        for (int i = 0; i < keys.length; i++) {
            click(hub, keys[i]);
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(keys[i], screens[i].getName(), started.getComponent().getClassName());
            Activity screen = (Activity) Robolectric.buildActivity((Class<Activity>) screens[i], started).setup().get();
            assertFalse(keys[i], screen.isFinishing());
        }
    }

    @Test
    public void gridPickedIsStoredForTheLauncher() {
        LauncherSettingPreferenceActivity activity = Robolectric.buildActivity(LauncherSettingPreferenceActivity.class).setup().get();
        click(activity, "launcher_layout");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((FrameLayout) dialog.findViewById(R.id.content)).getChildAt(0);
        list.performItemClick(null, 3, 3);

        SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(activity);
        assertEquals(3, prefs.getInt(LauncherSettingPreferenceActivity.LAUNCHER_LAYOUT_MODE_EXTRA, -1));
        assertEquals(5, prefs.getInt(LauncherSettingPreferenceActivity.LAUNCHER_CELL_COUNT_X_EXTRA, -1));
        assertEquals(5, prefs.getInt(LauncherSettingPreferenceActivity.LAUNCHER_CELL_COUNT_Y_EXTRA, -1));
    }

    @Test
    public void circularSlideReachesTheLauncher() {
        LauncherSettingPreferenceActivity activity = Robolectric.buildActivity(LauncherSettingPreferenceActivity.class).setup().get();
        boolean before = Setting.supportCircularSlide();
        click(activity, "circular_slide");
        assertEquals(!before, Setting.supportCircularSlide());
        assertEquals(!before, LauncherSharedPrefs.getBoolean(activity, "support_circular_slide", before));
    }

    @Test
    public void customLabelSizeIsStoredForTheLauncher() {
        LauncherSettingPreferenceActivity activity = Robolectric.buildActivity(LauncherSettingPreferenceActivity.class).setup().get();
        click(activity, "launcher_text_size");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.size_custom).performClick();
        ((android.widget.SeekBar) dialog.findViewById(R.id.seek_size)).setProgress(4);
        dialog.findViewById(R.id.positiveButton).performClick();

        SharedPreferences prefs = LauncherSharedPrefs.getLauncherPrefs(activity);
        int min = activity.getResources().getDimensionPixelSize(R.dimen.min_label_text_size);
        assertEquals(1, prefs.getInt(LauncherSettingPreferenceActivity.LAUNCHER_LABEL_SIZE_MODE_EXTRA, -1));
        assertEquals(min + 4, prefs.getInt(LauncherSettingPreferenceActivity.LAUNCHER_LABEL_SIZE_EXTRA, -1));
    }

    @Test
    public void lockscreenSwitchTappedIsStored() {
        LockscreenPreferenceActivity activity = Robolectric.buildActivity(LockscreenPreferenceActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.CompoundButton toggle = (android.widget.CompoundButton)
                activity.getListView().getChildAt(0).findViewById(android.R.id.checkbox);
        assertTrue(toggle instanceof com.tallalix.common.widget.SlidingSwitch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(LockscreenSharedPrefs.getLockscreenPrefs(activity).getBoolean("lockscreen_open", true));
        assertFalse(Setting.isUsingLockscreen());
        java.util.List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals("update_tallalix_keyguard_lock_settings", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void checkNowAsksTheUpdateService() {
        SoftwarePreferenceActivity activity = Robolectric.buildActivity(SoftwarePreferenceActivity.class).setup().get();
        click(activity, "check_update");
        Intent query = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(com.tallalix.updateself.app.UpdateSelfService.class.getName(), query.getComponent().getClassName());
        assertEquals(1005, query.getIntExtra("startFlag", 0));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLegalNotices() throws Exception {
        AboutPreferenceActivity activity = Robolectric.buildActivity(AboutPreferenceActivity.class).setup().get();
        android.content.pm.PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        assertEquals("V" + info.versionName + "_" + info.versionCode, activity.findPreference("current_version").getSummary());
        click(activity, "legal_notices");
        assertEquals(LegalNoticesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
