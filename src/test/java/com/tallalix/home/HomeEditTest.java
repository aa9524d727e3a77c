package com.tallalix.home;

import static com.tallalix.home.LauncherTestSupport.icon;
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

import java.time.Duration;

/** Editing the started home screen: a long-press and drag moves an icon, and launcher.db keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class HomeEditTest {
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
    }

    private Launcher startLauncher() throws InterruptedException {
        return LauncherTestSupport.waitForLoad(Robolectric.buildActivity(Launcher.class).setup().get());
    }

    private int[] savedCell(String title) throws InterruptedException {
        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"cellX", "cellY", "screenId"}, "title = ?", new String[] {title}, null);
        assertTrue(c.moveToFirst());
        int[] cell = {c.getInt(0), c.getInt(1), c.getInt(2)};
        c.close();
        return cell;
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger holds the icon until its long-press starts a drag, then moves it to the cell and lets go. */
    private static void drag(Launcher launcher, BubbleTextView icon, CellLayout page, int cellX, int cellY)
            throws InterruptedException {
        DragLayer dragLayer = launcher.getDragLayer();
        int[] from = new int[2];
        icon.getLocationInWindow(from);
        int[] origin = new int[2];
        dragLayer.getLocationInWindow(origin);
        float x = from[0] - origin[0] + icon.getWidth() / 2f;
        float y = from[1] - origin[1] + icon.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // the icon's own long-press fires while the finger stays down
        idle(1000);
        assertTrue(launcher.isDragging());

        // the page is shrunk while editing
        int[] target = new int[2];
        page.cellToCenterPoint(cellX, cellY, target);
        int[] pageAt = new int[2];
        page.getLocationInWindow(pageAt);
        float scale = 1f;
        for (View v = page; v != dragLayer; v = (View) v.getParent()) {
            scale *= v.getScaleX();
        }
        float tx = pageAt[0] - origin[0] + target[0] * scale;
        float ty = pageAt[1] - origin[1] + target[1] * scale;
        for (int i = 1; i <= 10; i++) {
            idle(30);
            dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
        }
        // the finger holds still
        idle(600);
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, tx, ty, 0));
        idle(2000);
    }

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    @Test
    public void longPressAndDragMovesAnIconToAnotherCell() throws Exception {
        Launcher launcher = startLauncher();
        BubbleTextView settings = icon(launcher.getWorkspace(), "Settings");
        assertNotNull(settings);
        int[] before = savedCell("Settings");
        CellLayout page = (CellLayout) settings.getParent();
        int[] to = {page.getCellCountX() - 1, page.getCellCountY() - 1};
        assertTrue(!page.isOccupied(to[0], to[1]));

        drag(launcher, settings, page, to[0], to[1]);

        int[] after = savedCell("Settings");
        assertEquals(before[2], after[2]);
        assertEquals(to[0] + "," + to[1], after[0] + "," + after[1]);
    }
}
