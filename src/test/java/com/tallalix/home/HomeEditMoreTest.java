package com.tallalix.home;

import static com.tallalix.home.LauncherTestSupport.icon;
import static com.tallalix.home.LauncherTestSupport.waitForLoad;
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
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    private int rows(String title) throws InterruptedException {
        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"_id"}, "title = ?", new String[] {title}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The point (x, y) of the view, drawn at its scale, in the drag layer. */
    private static float[] at(Launcher launcher, View view, float x, float y) {
        DragLayer dragLayer = launcher.getDragLayer();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int[] origin = new int[2];
        dragLayer.getLocationInWindow(origin);
        float scale = 1f;
        for (View v = view; v != dragLayer; v = (View) v.getParent()) {
            scale *= v.getScaleX();
        }
        return new float[] {at[0] - origin[0] + x * scale, at[1] - origin[1] + y * scale};
    }

    /** A finger goes down on one point, holds, moves to the other and lets go. */
    static void gesture(Launcher launcher, float[] from, float[] to, int holdMs) throws InterruptedException {
        DragLayer dragLayer = launcher.getDragLayer();
        long down = SystemClock.uptimeMillis();
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        idle(holdMs);
        if (from != to) {
            for (int i = 1; i <= 10; i++) {
                idle(30);
                dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10, 0));
            }
            // the launcher's alarms count wall-clock time
            Thread.sleep(400);
            idle(600);
        }
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle(1500);
    }

    private static void touch(Launcher launcher, View view, float x, float y, int holdMs) throws InterruptedException {
        float[] p = at(launcher, view, x, y);
        gesture(launcher, p, p, holdMs);
    }

    /** A long-press on the icon puts the home screen in edit mode; then its badge is tapped. */
    private static void tapBadge(Launcher launcher, String title) throws InterruptedException {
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

    @Test
    public void batchModePicksIconsAndMovesThemTogether() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = waitForLoad(controller.get());
        BubbleTextView settings = icon(launcher.getWorkspace(), "Settings");
        touch(launcher, settings, settings.getWidth() / 2f, settings.getHeight() / 2f, 1000);
        // the edit mode's batch bar: its button (resting over the bar's top edge) starts batch mode
        View button = launcher.getBatchBar().findViewById(R.id.batchbar_add_to_desktop_button_container);
        touch(launcher, button, button.getWidth() / 2f, button.getHeight() - 8, 50);
        assertTrue(launcher.isInBatchMode());
        assertFalse(hasDragView(launcher));

        BubbleTextView themeClub = icon(launcher.getWorkspace(), "Theme club");
        touch(launcher, settings, settings.getWidth() / 2f, settings.getHeight() / 2f, 50);
        touch(launcher, themeClub, themeClub.getWidth() / 2f, themeClub.getHeight() / 2f, 50);
        assertTrue(settings.isBatchSelected() && themeClub.isBatchSelected());
        assertEquals("2", ((android.widget.TextView) launcher.getBatchBar()
                .findViewById(R.id.batchbar_batch_new_count)).getText().toString());

        CellLayout page = (CellLayout) settings.getParent();
        int[] to = {page.getCellCountX() - 1, page.getCellCountY() - 1};
        int[] center = new int[2];
        page.cellToCenterPoint(to[0], to[1], center);
        gesture(launcher, at(launcher, settings, settings.getWidth() / 2f, settings.getHeight() / 2f),
                at(launcher, page, center[0], center[1]), 1000);

        assertFalse(hasDragView(launcher));
        int[] s = savedCell("Settings");
        int[] t = savedCell("Theme club");
        assertEquals(to[0] + "," + to[1], s[0] + "," + s[1]);
        assertTrue(t[0] + "," + t[1], Math.abs(t[0] - to[0]) + Math.abs(t[1] - to[1]) == 1);
        launcher = waitForLoad(controller.recreate().get());
        assertEquals(t[0] + "," + t[1], savedCell("Theme club")[0] + "," + savedCell("Theme club")[1]);
        assertTrue(icon(launcher.getWorkspace(), "Theme club").isShown());
    }

    /** A drag's picture of an icon left on the home screen after the drag ended. */
    private static boolean hasDragView(Launcher launcher) {
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof DragView) {
                return true;
            }
        }
        return false;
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

    @Test
    public void smartSortPutsTheAppsOfTheHigherTypeFirst() throws Exception {
        // apptype.db: the gallery's type is 2, the settings' 0; the default layout puts it after them
        ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity");
        ShadowPackageManager pm = shadowOf(mContext.getPackageManager());
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(gallery).nonLocalizedLabel = "Gallery";
        pm.addIntentFilterForActivity(gallery, launcherFilter);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = waitForLoad(controller.get());
        int first = ((CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getPrivatePageCount())).getScreenId();
        assertTrue(savedCell("Gallery")[0] + savedCell("Gallery")[1] > 0);

        // the edit panel's settings tab (its item 5) calls this; that tab is not built yet
        launcher.performSmartSort();
        // launcher.db is written on the model's worker thread
        Thread.sleep(300);

        assertEquals("0,0," + first, savedCell("Gallery")[0] + "," + savedCell("Gallery")[1] + "," + savedCell("Gallery")[2]);
        launcher = waitForLoad(controller.recreate().get());
        BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) icon(launcher.getWorkspace(), "Gallery").getLayoutParams();
        assertEquals("0,0", lp.cellX + "," + lp.cellY);
    }
}
