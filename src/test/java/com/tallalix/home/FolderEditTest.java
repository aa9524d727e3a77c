package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Folders on the started home screen: an icon dropped on another makes one, and it opens, renames,
 * takes and gives up apps. And apps installed, changed and removed show on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class FolderEditTest {
    private static final ComponentName SETTINGS =
            new ComponentName("com.android.settings", "com.android.settings.Settings");
    private static final ComponentName CALENDAR =
            new ComponentName("com.android.calendar", "com.android.calendar.AllInOneActivity");
    private static final ComponentName CLOCK =
            new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock");

    private Context mContext;

    @Before
    public void installApps() {
        mContext = RuntimeEnvironment.getApplication();
        LauncherTestSupport.installApp(SETTINGS, "Settings");
        LauncherTestSupport.installApp(CLOCK, "Clock");
        LauncherTestSupport.installApp(CALENDAR, "Calendar");
        LauncherSharedPrefs.putBoolean(mContext, "launcher.first_run_activity_displayed", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
        // editing leaves the launcher's tidy-up flags and badge scale set
        DragLayer.sTidyUping = false;
        DragLayer.sStartTidyUpInFolder = false;
        ReflectionHelpers.setStaticField(DelIconAnim.class, "sScale", 0f);
    }

    private static Launcher started(ActivityController<Launcher> controller) throws InterruptedException {
        return LauncherTestSupport.waitForLoad(controller.get());
    }

    private static <T extends View> T find(View view, Class<T> type, String title) {
        if (type.isInstance(view) && (title == null || view instanceof BubbleTextView
                && title.equals(String.valueOf(((BubbleTextView) view).getText()).trim()))) {
            return type.cast(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String rows(String where, String... args) throws InterruptedException {
        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"title", "itemType", "container"}, where, args, "title");
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            out.append(c.getString(0)).append(':').append(c.getInt(1)).append(':').append(c.getLong(2)).append(';');
        }
        c.close();
        return out.toString();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger holds the view until its long-press starts a drag, moves it onto the target view and lets go. */
    private static void drag(Launcher launcher, View from, View onto) {
        drag(launcher, from, () -> center(launcher.getDragLayer(), onto));
    }

    /** As above, to the point that the supplier gives once the page has shrunk for the drag. */
    private static void drag(Launcher launcher, View from, java.util.function.Supplier<float[]> to) {

        DragLayer dragLayer = launcher.getDragLayer();
        float[] a = center(dragLayer, from);
        long down = SystemClock.uptimeMillis();
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
        idle(1000);
        assertTrue(launcher.isDragging());
        // the page is shrunk while editing
        float[] b = to.get();
        for (int i = 1; i <= 10; i++) {
            idle(30);
            dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / 10, a[1] + (b[1] - a[1]) * i / 10, 0));
        }
        idle(600);
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, b[0], b[1], 0));
        idle(2000);
    }

    /** The view's centre on screen, in the drag layer's coordinates. */
    private static float[] center(DragLayer dragLayer, View v) {
        float scale = 1f;
        for (View p = v; p != dragLayer; p = (View) p.getParent()) {
            scale *= p.getScaleX();
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int[] origin = new int[2];
        dragLayer.getLocationInWindow(origin);
        return new float[] {at[0] - origin[0] + v.getWidth() * scale / 2, at[1] - origin[1] + v.getHeight() * scale / 2};
    }

    /** A finger taps the view: it clicks on ACTION_UP. */
    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    private long folderId() throws InterruptedException {
        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"_id"}, "itemType = ?", new String[] {"3"}, null);
        assertTrue(c.moveToFirst());
        long id = c.getLong(0);
        c.close();
        return id;
    }

    /** Clock dropped on Settings makes a folder; the launcher is started anew and the folder opened. */
    private Folder openNewFolder() throws Exception {
        ActivityController<Launcher> first = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = started(first);
        drag(launcher, find(launcher.getWorkspace(), BubbleTextView.class, "Clock"),
                find(launcher.getWorkspace(), BubbleTextView.class, "Settings"));
        first.pause().stop().destroy();
        launcher = started(Robolectric.buildActivity(Launcher.class).setup());
        tap(find(launcher.getWorkspace(), FolderIcon.class, null));
        return find(launcher.getDragLayer(), Folder.class, null);
    }

    @Test
    public void iconDroppedOnAnotherMakesAFolderThatStays() throws Exception {
        Folder folder = openNewFolder();
        long id = folderId();
        // both apps are tools in apptype.db: the folder takes that category's name
        assertEquals("Clock:0:" + id + ";Settings:0:" + id + ";Tools:3:-100;",
                rows("title IN ('Clock', 'Settings') OR _id = ?", String.valueOf(id)));
        assertEquals(2, folder.getInfo().contents.size());
        assertTrue(find(folder, BubbleTextView.class, "Clock").getWidth() > 0);
        // it opens over the blurred home screen
        View blur = ReflectionHelpers.getField(folder.mLauncher, "m_imgFolderBlurBg");
        for (int i = 0; i < 100 && blur.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertEquals(View.VISIBLE, blur.getVisibility());
    }

    @Test
    public void folderIsRenamed() throws Exception {
        Folder folder = openNewFolder();
        tap(folder.findViewById(R.id.fold_name_shower));
        FolderEditText name = folder.findViewById(R.id.fold_editor);
        assertEquals(View.VISIBLE, name.getVisibility());
        name.setText("Daily");
        tap(folder.findViewById(R.id.folder_save));

        assertEquals("Daily:3:-100;", rows("itemType = 3"));
        Launcher launcher = started(Robolectric.buildActivity(Launcher.class).setup());
        assertEquals("Daily", String.valueOf(find(launcher.getWorkspace(), FolderIcon.class, null).mInfo.title));
    }

    @Test
    public void appsAreAddedToAndTakenOutOfTheFolder() throws Exception {
        Folder folder = openNewFolder();
        tap(folder.findViewById(R.id.folder_add_img));
        for (int i = 0; i < 100 && find(folder, BubbleTextView.class, "Calendar") == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        tap(find(folder, BubbleTextView.class, "Calendar"));
        tap(find(folder, BubbleTextView.class, "Clock"));
        assertTrue(folder.findViewById(R.id.folder_add_ok).isShown());
        tap(folder.findViewById(R.id.folder_add_ok));

        long id = folderId();
        assertEquals("Calendar:0:" + id + ";Clock:0:-100;Settings:0:" + id + ";",
                rows("title IN ('Calendar', 'Clock', 'Settings')"));
        Launcher launcher = started(Robolectric.buildActivity(Launcher.class).setup());
        assertEquals(2, find(launcher.getWorkspace(), FolderIcon.class, null).mInfo.contents.size());
        assertNotNull(find(launcher.getWorkspace(), BubbleTextView.class, "Clock"));
    }

    @Test
    public void installedChangedAndRemovedAppsShowOnTheHomeScreen() throws Exception {
        Launcher launcher = started(Robolectric.buildActivity(Launcher.class).setup());
        ComponentName calc = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
        LauncherTestSupport.installApp(calc, "Calculator");
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, calc);
        assertNotNull(find(launcher.getWorkspace(), BubbleTextView.class, "Calculator"));
        assertEquals("Calculator:0:-100;", rows("title = 'Calculator'"));

        shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(calc).nonLocalizedLabel = "Calc";
        packageBroadcast(Intent.ACTION_PACKAGE_CHANGED, calc);
        assertNotNull(find(launcher.getWorkspace(), BubbleTextView.class, "Calc"));

        shadowOf(mContext.getPackageManager()).removePackage(calc.getPackageName());
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, calc);
        assertEquals(null, find(launcher.getWorkspace(), BubbleTextView.class, "Calc"));
        assertEquals("", rows("title IN ('Calculator', 'Calc')"));
    }

    private void packageBroadcast(String action, ComponentName app) throws InterruptedException {
        mContext.sendBroadcast(new Intent(action, android.net.Uri.parse("package:" + app.getPackageName())));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle(50);
        }
    }

    @Test
    public void appDraggedOutOfTheFolderGoesBackToTheHomeScreen() throws Exception {
        Folder folder = openNewFolder();
        Launcher launcher = folder.mLauncher;
        CellLayout page = (CellLayout) find(launcher.getWorkspace(), FolderIcon.class, null).getParent();
        drag(launcher, find(folder, BubbleTextView.class, "Clock"), () -> {
            // the shrunk page's first cell
            float[] at = center(launcher.getDragLayer(), page);
            int[] cell = new int[2];
            page.cellToCenterPoint(0, 0, cell);
            float scale = page.getScaleX() * launcher.getWorkspace().getScaleX();
            return new float[] {at[0] + (cell[0] - page.getWidth() / 2f) * scale,
                at[1] + (cell[1] - page.getHeight() / 2f) * scale};
        });
        long id = folderId();
        assertEquals("Clock:0:-100;Settings:0:" + id + ";", rows("title IN ('Clock', 'Settings')"));
        assertNotNull(find(launcher.getWorkspace(), BubbleTextView.class, "Clock"));
        assertEquals(1, folder.getInfo().contents.size());
    }

    @Test
    public void appDroppedOnAFolderJoinsIt() throws Exception {
        Launcher launcher = openNewFolder().mLauncher;
        launcher.closeFolder();
        idle(1000);
        FolderIcon folder = find(launcher.getWorkspace(), FolderIcon.class, null);
        drag(launcher, find(launcher.getWorkspace(), BubbleTextView.class, "Calendar"), folder);

        assertEquals("Calendar:0:" + folderId() + ";", rows("title = 'Calendar'"));
        assertEquals(3, folder.mInfo.contents.size());
        assertEquals(null, find(launcher.getWorkspace(), BubbleTextView.class, "Calendar"));
    }
}
