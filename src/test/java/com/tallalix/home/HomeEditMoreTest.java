package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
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

import com.tallalix.freemelite.cn.R;
import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Edit mode on the started home screen: the delete badge removes a shortcut or uninstalls an app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class HomeEditMoreTest {
    private static final ComponentName SETTINGS =
            new ComponentName("com.android.settings", "com.android.settings.Settings");

    private Context mContext;

    @Before
    public void installApps() {
        mContext = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(mContext.getPackageManager());
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(SETTINGS).nonLocalizedLabel = "Settings";
        pm.addIntentFilterForActivity(SETTINGS, launcherFilter);
        LauncherSharedPrefs.putBoolean(mContext, "launcher.first_run_activity_displayed", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(DragLayer.class, "sTidyUping", false);
    }

    @After
    public void stopWeatherFrames() {
        com.tallalix.home.weatherIcon.WeatherIconController.getInstance().stopAnimation();
    }

    private static Launcher waitForLoad(Launcher launcher) throws InterruptedException {
        ReflectionHelpers.callInstanceMethod(launcher.getWindow().getDecorView().getViewRootImpl(),
                "ensureTouchModeLocally", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        for (int i = 0; i < 200 && launcher.isWorkspaceLocked(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    static BubbleTextView icon(View view, String title) {
        if (view instanceof BubbleTextView && title.contentEquals(((BubbleTextView) view).getText())) {
            return (BubbleTextView) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BubbleTextView found = icon(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int rows(String title) {
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"_id"}, "title = ?", new String[] {title}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger touches the point (x, y) of the view, drawn at its scale, through the drag layer. */
    private static void touch(Launcher launcher, View view, float x, float y, int holdMs) {
        DragLayer dragLayer = launcher.getDragLayer();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int[] origin = new int[2];
        dragLayer.getLocationInWindow(origin);
        float scale = 1f;
        for (View v = view; v != dragLayer; v = (View) v.getParent()) {
            scale *= v.getScaleX();
        }
        float px = at[0] - origin[0] + x * scale;
        float py = at[1] - origin[1] + y * scale;
        long down = SystemClock.uptimeMillis();
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, px, py, 0));
        idle(holdMs);
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, px, py, 0));
        idle(1500);
    }

    /** A long-press on the icon puts the home screen in edit mode; then its badge is tapped. */
    private static void tapBadge(Launcher launcher, String title) {
        BubbleTextView icon = icon(launcher.getWorkspace(), title);
        touch(launcher, icon, icon.getWidth() / 2f, icon.getHeight() / 2f, 1000);
        assertTrue(DragLayer.sTidyUping);
        icon = icon(launcher.getWorkspace(), title);
        int left = (icon.getMeasuredWidth() - Utilities.getIconWidth()) / 2;
        int top = ReflectionHelpers.getField(icon, "mDelIconTopPadding");
        touch(launcher, icon, left + 4, top + 4, 50);
    }

    @Test
    public void theBadgeRemovesAShortcutForGood() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = waitForLoad(controller.get());
        assertEquals(1, rows("Theme club"));

        tapBadge(launcher, "Theme club");

        assertNull(icon(launcher.getWorkspace(), "Theme club"));
        assertEquals(0, rows("Theme club"));
        launcher = waitForLoad(controller.recreate().get());
        assertNull(icon(launcher.getWorkspace(), "Theme club"));
        assertNotNull(icon(launcher.getWorkspace(), "Settings"));
    }

    @Test
    public void theBadgeOfAnAppAsksThenSendsTheUninstall() throws Exception {
        Launcher launcher = waitForLoad(Robolectric.buildActivity(Launcher.class).setup().get());

        tapBadge(launcher, "Settings");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positiveButton).performClick();
        idle(500);
        assertFalse(dialog.isShowing());
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.android.settings", uninstall.getDataString());
    }
}
