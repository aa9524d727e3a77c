package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** The edit panel: MENU opens it and its tabs fill the bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPanelTest {
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        LauncherSharedPrefs.putBoolean(mContext, "launcher.first_run_activity_displayed", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    private Launcher startLauncher() throws InterruptedException {
        return LauncherTestSupport.waitForModel(Robolectric.buildActivity(Launcher.class).setup().get());
    }

    private Launcher openPanel() throws InterruptedException {
        Launcher launcher = startLauncher();
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // the panel's show animation runs out
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return launcher;
    }

    @Test
    public void menuOpensThePanelAndItsTabsShow() throws Exception {
        Launcher launcher = openPanel();
        assertTrue(launcher.isToggleVisible());
        assertEquals(View.VISIBLE, launcher.getToggle().getVisibility());
        // each tab title stands on one line
        android.view.ViewGroup titles = launcher.getToggle().findViewById(R.id.toggle_title);
        for (int i = 0; i < titles.getChildCount(); i++) {
            assertEquals(1, ((android.widget.TextView) titles.getChildAt(i)).getLineCount());
        }
        for (Launcher.Tog_title tab : new Launcher.Tog_title[] {Launcher.Tog_title.WIDGET,
                Launcher.Tog_title.WALLPAPER, Launcher.Tog_title.EFFECT}) {
            launcher.handleOnClick(tab);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            android.widget.BaseAdapter adapter = launcher.getToggleBar().getAdapter();
            assertTrue(tab + " shows its items", adapter != null && adapter.getCount() > 0);
            // the first entry's picture and title are wholly on screen, under the titles
            View entry = launcher.getToggleBar().getChildAt(0);
            for (int id : new int[] {R.id.preview_thumbnail, R.id.preview_title}) {
                View v = entry.findViewById(id);
                android.graphics.Rect shown = new android.graphics.Rect();
                assertTrue(tab + " entry shows", v.getGlobalVisibleRect(shown));
                assertEquals(v.getWidth() * v.getHeight(), shown.width() * shown.height());
                assertTrue(shown.top >= titles.getHeight() + launcher.getToggle().getTop());
            }
        }
    }

    @Test
    public void backClosesThePanel() throws Exception {
        Launcher launcher = openPanel();
        launcher.onBackPressed();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(!launcher.isToggleVisible());
        // the pages stay in tidy-up with their edit marks until a second Back ends it
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0f, DelIconAnim.getScale(), 0f);
    }

    @Test
    public void anEffectChosenInTheEffectsTabIsTheWorkspacesNextSwipe() throws Exception {
        Launcher launcher = openPanel();
        launcher.handleOnClick(Launcher.Tog_title.EFFECT);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.BaseAdapter adapter = launcher.getToggleBar().getAdapter();
        EffectPreviewItem chosen = null;
        for (int i = 0; i < adapter.getCount() && chosen == null; i++) {
            EffectPreviewItem item = (EffectPreviewItem) adapter.getItem(i);
            if (item.mEffectClassName != null && !item.mEffectClassName.equals(
                    com.tallalix.home.settings.Setting.getWorkSpaceEffectClassName())) {
                chosen = item;
            }
        }
        chosen.handleOnClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen.mEffectClassName,
                launcher.getWorkspace().mScrollEffect.getEffectAgent().getEffectClassName());
        assertEquals(chosen.mEffectClassName, LauncherSharedPrefs.getLauncherPrefs(mContext)
                .getString("desk_effect", ""));
    }

    @Test
    public void thePrivatePagesTabAddsTheMoodAlbumPage() throws Exception {
        Launcher launcher = openPanel();
        launcher.handleOnClick(Launcher.Tog_title.PRIVATE);
        String mood = "com.tallalix.widget.moodalbum.MoodalbumWidgetProvider";
        String comingSoon = launcher.getString(R.string.olab_coming_soon);
        PrivatePagePreviewItem moodItem = null;
        for (int n = 0; n < 200 && moodItem == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            android.widget.BaseAdapter adapter = launcher.getToggleBar().getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                PrivatePagePreviewItem item = (PrivatePagePreviewItem) adapter.getItem(i);
                if (comingSoon.equals(item.mTitle)) continue;
                Object tag = item.getTag();
                if (tag instanceof PendingAddWidgetInfo
                        && mood.equals(((PendingAddWidgetInfo) tag).componentName.getClassName())) {
                    moodItem = item;
                }
            }
        }
        assertTrue("the mood album is offered", moodItem != null);
        assertTrue(!launcher.isPrivatepageAdded(mood));
        // a tap on "Coming soon" only says so
        int pages = launcher.getWorkspace().getChildCount();
        View soon = null;
        for (int n = 0; n < 200 && soon == null; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            soon = ExtrasTest.find(launcher.getToggleBar(), android.widget.LinearLayout.class, comingSoon);
        }
        Thread.sleep(PreViewBar.ITEM_CLICK_INTERVAL + 10);
        soon.findViewById(R.id.preview_thumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(launcher.getString(R.string.coming_soon_content), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(pages, launcher.getWorkspace().getChildCount());
        moodItem.handleOnClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isPrivatepageAdded(mood));
    }
}
