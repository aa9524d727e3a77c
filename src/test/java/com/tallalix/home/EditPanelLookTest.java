package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The edit panel's look tabs: wallpaper, theme, magic track, weather; shake for a theme. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPanelLookTest {
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        LauncherSharedPrefs.putBoolean(mContext, "launcher.first_run_activity_displayed", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LiteWallpaperShadow.sLastBitmap = null;
        com.tallalix.home.settings.Setting.setParticleId(0);
        com.tallalix.home.settings.Setting.setSupportShakeTheme(false);
        com.tallalix.home.settings.Setting.setWeatherType(200);
        com.tallalix.home.settings.Setting.setIsUsingRealWeather(false);
        com.tallalix.home.settings.Setting.setThemePackage(
                com.tallalix.home.settings.Setting.DEFAULT_THEME_PACKAGE);
    }

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    private void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private Launcher openTab(Launcher.Tog_title tab) throws InterruptedException {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 1000 && !launcher.getModel().isLoadTaskFinished(); i++) {
            idle(1);
        }
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle(1);
        launcher.handleOnClick(tab);
        idle(1);
        return launcher;
    }

    private View itemView(Launcher launcher, int position) {
        return launcher.getToggleBar().getAdapter().getView(position, null, launcher.getToggleBar());
    }

    @Test
    public void aWallpaperPickedForTheHomeScreenIsSetOrTheSystemChooserOpens() throws Exception {
        Launcher launcher = openTab(Launcher.Tog_title.WALLPAPER);
        BaseAdapter adapter = launcher.getToggleBar().getAdapter();
        itemView(launcher, 0).findViewById(R.id.preview_thumbnail).performClick();
        android.content.Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(android.content.Intent.ACTION_SET_WALLPAPER, ((android.content.Intent)
                chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getAction());
        assertTrue(adapter.getItem(1) instanceof WallpaperPreviewItem);
        itemView(launcher, 1).findViewById(R.id.preview_thumbnail_setting).performClick();
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        for (int i = 0; i < 100 && LiteWallpaperShadow.sLastBitmap == null; i++) {
            idle(1);
        }
        assertEquals(0xff3a6ea5, LiteWallpaperShadow.sLastBitmap.getPixel(0, 0));
    }

    private void installBlueTheme() {
        android.content.pm.PackageInfo theme = new android.content.pm.PackageInfo();
        theme.packageName = "com.tallalix.theme.blue";
        theme.applicationInfo = new android.content.pm.ApplicationInfo();
        theme.applicationInfo.packageName = theme.packageName;
        theme.applicationInfo.nonLocalizedLabel = "Blue";
        shadowOf(mContext.getPackageManager()).installPackage(theme);
    }

    @Test
    public void aThemeChosenInTheThemeTabIsApplied() throws Exception {
        installBlueTheme();
        Launcher launcher = openTab(Launcher.Tog_title.THEME);
        BaseAdapter adapter = launcher.getToggleBar().getAdapter();
        for (int i = 0; i < 100 && adapter.getCount() < 3; i++) {
            idle(1);
        }
        assertEquals(3, adapter.getCount());
        assertEquals("Blue", ((ThemePreviewItem) adapter.getItem(2)).mTitle);
        BubbleTextView shown = LauncherTestSupport.icon(launcher.getWorkspace(), "Theme club");
        android.graphics.Bitmap before = ((FastBitmapDrawable) shown.getCompoundDrawables()[1]).getBitmap();
        itemView(launcher, 2).findViewById(R.id.preview_thumbnail).performClick();
        idle(5);
        assertEquals("com.tallalix.theme.blue", LauncherSharedPrefs.getLauncherPrefs(mContext)
                .getString("theme_package", ""));
        // the icons are read again for the theme; with no icon zip of the ROM's theme engine
        // (README) the home screen shows each app's own icon again
        for (int i = 0; i < 500 && LauncherTestSupport.icon(launcher.getWorkspace(), "Theme club") == shown; i++) {
            idle(1);
        }
        BubbleTextView reloaded = LauncherTestSupport.icon(launcher.getWorkspace(), "Theme club");
        assertTrue(reloaded != shown && reloaded.getParent() instanceof CellLayout);
        assertTrue(before.sameAs(((FastBitmapDrawable) reloaded.getCompoundDrawables()[1]).getBitmap()));
    }

    @Test
    public void theChosenMagicTrackTrailsTheFinger() throws Exception {
        Launcher launcher = openTab(Launcher.Tog_title.MAGICTRACK);
        assertEquals(5, launcher.getToggleBar().getAdapter().getCount());
        itemView(launcher, 1).findViewById(R.id.preview_thumbnail).performClick();
        idle(1);
        assertEquals(1, LauncherSharedPrefs.getLauncherPrefs(mContext).getInt("particle_id", 0));
        View dragLayer = launcher.getDragLayer();
        long t = android.os.SystemClock.uptimeMillis();
        dragLayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t,
                android.view.MotionEvent.ACTION_DOWN, 200, 300, 0));
        dragLayer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t,
                android.view.MotionEvent.ACTION_MOVE, 200, 300, 0));
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(dragLayer.getWidth(),
                dragLayer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        dragLayer.draw(new android.graphics.Canvas(screen));
        assertEquals(0xffffd54f, screen.getPixel(200, 300));
    }

    @Test
    public void theWeatherTabStartsLiveAndRealWeather() throws Exception {
        Launcher launcher = openTab(Launcher.Tog_title.LIVEWEATHER);
        assertEquals(9, launcher.getToggleBar().getAdapter().getCount());
        itemView(launcher, 6).findViewById(R.id.preview_thumbnail).performClick();
        idle(1);
        View fog = launcher.mWeatherController.getWeatherView();
        assertTrue(fog instanceof com.tallalix.liveweather.SteamView);
        assertEquals(launcher.getDragLayer(), fog.getParent());
        Thread.sleep(PreViewBar.ITEM_CLICK_INTERVAL + 100);
        itemView(launcher, 1).findViewById(R.id.preview_thumbnail).performClick();
        idle(1);
        assertTrue(com.tallalix.home.settings.Setting.getIsUsingRealWeather());
    }

    @Test
    public void aShakeSwitchesToAnotherTheme() throws Exception {
        installBlueTheme();
        LauncherSharedPrefs.getLauncherPrefs(mContext).edit().putBoolean("support_shake_theme", true).commit();
        com.tallalix.home.settings.Setting.setSupportShakeTheme(true);
        org.robolectric.android.controller.ActivityController<Launcher> controller =
                Robolectric.buildActivity(Launcher.class).create();
        Launcher launcher = controller.get();
        shadowOf(launcher.mSensorManager).addSensor(org.robolectric.shadows.ShadowSensor
                .newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        controller.start().postCreate(null).resume().visible();
        for (int i = 0; i < 1000 && !launcher.getModel().isLoadTaskFinished(); i++) {
            idle(1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        for (float v : new float[] {0f, 40f}) {
            android.hardware.SensorEvent shake = org.robolectric.shadows.SensorEventBuilder.newBuilder(
                    launcher.mSensorManager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER),
                    new float[] {v, v, v}).build();
            shadowOf(launcher.mSensorManager).sendSensorEventToListeners(shake);
            Thread.sleep(600);
        }
        for (int i = 0; i < 100 && "".equals(LauncherSharedPrefs.getLauncherPrefs(mContext)
                .getString("theme_package", "")); i++) {
            idle(1);
        }
        assertEquals("com.tallalix.theme.blue", LauncherSharedPrefs.getLauncherPrefs(mContext)
                .getString("theme_package", ""));
    }

    @Test
    public void theLouverEffectChosenInTheEffectsTabTurnsThePages() throws Exception {
        Launcher launcher = openTab(Launcher.Tog_title.EFFECT);
        BaseAdapter adapter = launcher.getToggleBar().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            EffectPreviewItem item = (EffectPreviewItem) adapter.getItem(i);
            if (com.tallalix.home.effect.agent.LouverEffectAgent.class.getName()
                    .equals(item.mEffectClassName)) {
                item.handleOnClick();
            }
        }
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle(5);
        Workspace workspace = launcher.getWorkspace();
        assertTrue(workspace.mScrollEffect.getEffectAgent()
                instanceof com.tallalix.home.effect.agent.LouverEffectAgent);
        if (workspace.getChildCount() < 2) {
            launcher.onAddScreen();
            idle(1);
        }
        workspace.setCurrentPage(0);
        int width = workspace.getWidth();
        int y = workspace.getHeight() / 2;
        long down = android.os.SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down,
                android.view.MotionEvent.ACTION_DOWN, width * 0.8f, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            workspace.dispatchTouchEvent(android.view.MotionEvent.obtain(down,
                    android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE,
                    width * (0.8f - 0.06f * i), y, 0));
        }
        workspace.dispatchTouchEvent(android.view.MotionEvent.obtain(down,
                android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP,
                width * 0.2f, y, 0));
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            workspace.computeScroll();
        }
        assertEquals(1, workspace.getCurrentPage());
    }
}
