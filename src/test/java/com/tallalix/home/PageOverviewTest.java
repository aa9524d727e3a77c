package com.tallalix.home;

import static com.tallalix.home.LauncherTestSupport.waitForLoad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Page overview: a pinch on the home screen opens it; a card adds, deletes or moves a page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class PageOverviewTest {
    private Context mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        LauncherSharedPrefs.putBoolean(mContext, "launcher.first_run_activity_displayed", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReflectionHelpers.setStaticField(DragLayer.class, "sTidyUping", false);
    }

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Two fingers close in on the middle of the home screen. */
    private static void pinch(Launcher launcher) {
        DragLayer dragLayer = launcher.getDragLayer();
        float cx = dragLayer.getWidth() / 2f;
        float cy = dragLayer.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        for (int step = 0; step <= 10; step++) {
            float d = 300 - step * 20;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = cx;
                coords[i].y = cy + (i == 0 ? -d : d) / 2;
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            int action = step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            if (step == 0) {
                dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down, action, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            }
            dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 30, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            idle(30);
            if (step == 10) {
                dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_POINTER_UP
                        | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
                dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down + 340, MotionEvent.ACTION_UP,
                        1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
        idle(1000);
    }

    private static PreviewCard card(Launcher launcher, int index) {
        ViewGroup preview = ReflectionHelpers.getField(launcher, "mPreviewView");
        return (PreviewCard) ((ViewGroup) preview.getChildAt(0)).getChildAt(index);
    }

    /** A finger taps the point (x, y) of the view, drawn at its scale, through the drag layer. */
    private static void tap(Launcher launcher, View view, float x, float y) {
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
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, px, py, 0));
        idle(1000);
    }

    private int savedScreens() throws InterruptedException {
        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopScreens.CONTENT_URI,
                null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void aPinchOpensTheOverviewWhereACardAddsOrDeletesAPage() throws Exception {
        Launcher launcher = waitForLoad(Robolectric.buildActivity(Launcher.class).setup().get());
        int pages = launcher.getWorkspace().getChildCount();
        int saved = savedScreens();
        pinch(launcher);
        assertTrue(launcher.isInPreviewView());

        // the private pages (the news page) come first and have no card
        int privatePages = ReflectionHelpers.getField(ReflectionHelpers.getField(launcher, "mPreviewView"), "mPrivatePageCount");
        PreviewCard add = card(launcher, pages - privatePages);
        assertTrue(add.isVirtual());
        tap(launcher, add, add.getWidth() / 2f, add.getHeight() / 2f);
        assertEquals(pages + 1, launcher.getWorkspace().getChildCount());
        assertEquals(saved + 1, savedScreens());

        // the new page is empty: its card's corner mark deletes it
        PreviewCard empty = card(launcher, pages - privatePages);
        Rect del = ReflectionHelpers.getField(empty, "mDelIconRect");
        tap(launcher, empty, del.centerX(), del.centerY());
        assertEquals(pages, launcher.getWorkspace().getChildCount());
        assertEquals(saved, savedScreens());
    }

    /** More apps than one page holds (the loader puts the rest on a second page), then a pinch. */
    private ActivityController<Launcher> overviewOfTwoPages() throws InterruptedException {
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
        filter.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
        for (int i = 0; i < 24; i++) {
            android.content.ComponentName app = new android.content.ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(app).nonLocalizedLabel = "App" + i;
            shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(app, filter);
        }
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        pinch(waitForLoad(controller.get()));
        return controller;
    }

    @Test
    public void aCardsHomeMarkMakesItsPageTheDefaultAcrossARestart() throws Exception {
        ActivityController<Launcher> controller = overviewOfTwoPages();
        Launcher launcher = controller.get();
        int privatePages = ReflectionHelpers.getField(ReflectionHelpers.getField(launcher, "mPreviewView"), "mPrivatePageCount");
        assertEquals(privatePages, launcher.getWorkspace().getDefaultPage());

        PreviewCard second = card(launcher, 1);
        Rect home = ReflectionHelpers.getField(second, "mHomeIconRect");
        tap(launcher, second, home.centerX(), home.centerY());
        assertEquals(privatePages + 1, launcher.getWorkspace().getDefaultPage());

        launcher = waitForLoad(controller.recreate().get());
        assertEquals(privatePages + 1, launcher.getWorkspace().getDefaultPage());
    }

    private static float[] center(Launcher launcher, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int[] origin = new int[2];
        launcher.getDragLayer().getLocationInWindow(origin);
        float scale = 1f;
        for (View v = view; v != launcher.getDragLayer(); v = (View) v.getParent()) {
            scale *= v.getScaleX();
        }
        return new float[] {at[0] - origin[0] + view.getWidth() * scale / 2, at[1] - origin[1] + view.getHeight() * scale / 2};
    }

    @Test
    public void aCardDraggedOntoAnotherMovesItsPage() throws Exception {
        Launcher launcher = overviewOfTwoPages().get();
        int privatePages = ReflectionHelpers.getField(ReflectionHelpers.getField(launcher, "mPreviewView"), "mPrivatePageCount");
        CellLayout apps = (CellLayout) launcher.getWorkspace().getChildAt(privatePages + 1);

        float[] from = center(launcher, card(launcher, 1));
        float[] to = center(launcher, card(launcher, 0));
        DragLayer dragLayer = launcher.getDragLayer();
        long down = SystemClock.uptimeMillis();
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        idle(1000);
        for (int i = 1; i <= 10; i++) {
            idle(60);
            dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10, 0));
        }
        idle(1000);
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
        idle(1000);
        assertEquals(apps, launcher.getWorkspace().getChildAt(privatePages));
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopScreens.CONTENT_URI,
                new String[] {"screenNum"}, "screenId = ?", new String[] {String.valueOf(apps.getScreenId())}, null);
        assertTrue(c.moveToFirst());
        assertEquals(0, c.getInt(0));
        c.close();
    }

    @Test
    public void aPageDeletedWhileTheOverviewHasASecondPageKeepsTheOtherCards() throws Exception {
        Launcher launcher = waitForLoad(Robolectric.buildActivity(Launcher.class).setup().get());
        pinch(launcher);
        int privatePages = ReflectionHelpers.getField(ReflectionHelpers.getField(launcher, "mPreviewView"), "mPrivatePageCount");
        // pages are added until the first overview page is full and the add card moves on
        while (launcher.getWorkspace().getChildCount() - privatePages < PreviewView.ITEM_MAX_COUNT_ONE_PAGE) {
            PreviewCard add = card(launcher, launcher.getWorkspace().getChildCount() - privatePages);
            tap(launcher, add, add.getWidth() / 2f, add.getHeight() / 2f);
        }
        int pages = launcher.getWorkspace().getChildCount();
        PreviewCard first = card(launcher, 0);

        PreviewCard empty = card(launcher, PreviewView.ITEM_MAX_COUNT_ONE_PAGE - 1);
        Rect del = ReflectionHelpers.getField(empty, "mDelIconRect");
        tap(launcher, empty, del.centerX(), del.centerY());
        assertEquals(pages - 1, launcher.getWorkspace().getChildCount());
        assertEquals(first, card(launcher, 0));
        assertTrue(card(launcher, PreviewView.ITEM_MAX_COUNT_ONE_PAGE - 1).isVirtual());
    }
}
