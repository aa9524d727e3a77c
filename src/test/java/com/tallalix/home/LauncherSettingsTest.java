package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.tallalix.freemelite.settings.LauncherSettingPreferenceActivity;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** What is changed on the launcher settings screen shows on the launcher started after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class LauncherSettingsTest {

    @Before
    public void setUp() {
        LauncherSharedPrefs.putBoolean(RuntimeEnvironment.getApplication(), "launcher.first_run_activity_displayed", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    private static LauncherSettingPreferenceActivity tapSetting(String key) {
        LauncherSettingPreferenceActivity settings =
                Robolectric.buildActivity(LauncherSettingPreferenceActivity.class).setup().get();
        ListAdapter adapter = settings.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                settings.getPreferenceScreen().onItemClick(settings.getListView(), null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static Launcher startLauncher() throws InterruptedException {
        return LauncherTestSupport.waitForModel(Robolectric.buildActivity(Launcher.class).setup().get());
    }

    @Test
    public void gridPickedInTheSettingsIsTheRestartedLaunchersGrid() throws Exception {
        tapSetting("launcher_layout");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView modes = (ListView) ((FrameLayout) dialog.findViewById(R.id.content)).getChildAt(0);
        modes.performItemClick(null, 3, 3); // 5 x 5

        Workspace workspace = startLauncher().getWorkspace();
        CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentPage());
        assertEquals(5, page.getCellCountX());
        assertEquals(5, page.getCellCountY());
        assertEquals(5, LauncherModel.getCellCountY());
    }

    @Test
    public void customLabelSizeIsTheRestartedLaunchersLabelSize() throws Exception {
        LauncherSettingPreferenceActivity settings = tapSetting("launcher_text_size");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.size_custom).performClick();
        ((SeekBar) dialog.findViewById(R.id.seek_size)).setProgress(4);
        dialog.findViewById(R.id.positiveButton).performClick();
        int size = settings.getResources().getDimensionPixelSize(R.dimen.min_label_text_size) + 4;

        Workspace workspace = startLauncher().getWorkspace();
        View page = workspace.getChildAt(workspace.getCurrentPage());
        BubbleTextView icon = null;
        for (int i = 0; icon == null && i < ((ViewGroup) page).getChildCount(); i++) {
            View child = ((ViewGroup) page).getChildAt(i);
            icon = child instanceof BubbleTextView ? (BubbleTextView) child : null;
        }
        assertEquals(size, icon.getTextSize(), 0.01f);
    }
}
