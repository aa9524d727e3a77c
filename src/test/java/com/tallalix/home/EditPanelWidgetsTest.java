package com.tallalix.home;

import static com.tallalix.home.LauncherTestSupport.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The edit panel's widgets, shortcuts and settings tabs, on the running launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class EditPanelWidgetsTest {
    private static final ComponentName CLOCK = new ComponentName("com.example.clock", "com.example.clock.ClockProvider");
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Launcher startLauncher() throws InterruptedException {
        return LauncherTestSupport.waitForModel(Robolectric.buildActivity(Launcher.class).setup().get());
    }

    private Launcher openTab(Launcher.Tog_title tab) throws InterruptedException {
        Launcher launcher = startLauncher();
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        launcher.handleOnClick(tab);
        idle();
        return launcher;
    }

    private static PreviewItem item(Launcher launcher, String title) throws InterruptedException {
        for (int n = 0; n < 200; n++) {
            idle();
            BaseAdapter adapter = launcher.getToggleBar().getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                PreviewItem item = (PreviewItem) adapter.getItem(i);
                if (item.mTitle != null && item.mTitle.startsWith(title)) {
                    return item;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static LauncherAppWidgetHostView widgetView(View view, int appWidgetId) {
        if (view instanceof LauncherAppWidgetHostView
                && ((LauncherAppWidgetHostView) view).getAppWidgetId() == appWidgetId) {
            return (LauncherAppWidgetHostView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LauncherAppWidgetHostView found = widgetView(((ViewGroup) view).getChildAt(i), appWidgetId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AppWidgetProviderInfo clock(AppWidgetManager manager) {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = CLOCK;
        clock.label = "Clock";
        clock.icon = R.drawable.widget_bg;
        clock.minWidth = 100;
        clock.minHeight = 50;
        shadowOf(manager).addInstalledProvider(clock);
        return clock;
    }

    private int[] savedSpan(int appWidgetId) throws InterruptedException {
        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"spanX", "spanY", "itemType"}, "appWidgetId = ?", new String[] {String.valueOf(appWidgetId)}, null);
        assertTrue(c.moveToFirst());
        int[] span = {c.getInt(0), c.getInt(1), c.getInt(2)};
        c.close();
        return span;
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger goes down at (x, y) of the drag layer, waits, moves by (dx, dy) and lets go. */
    private static void press(DragLayer dragLayer, float x, float y, int hold, float dx, float dy)
            throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(hold);
        for (int i = 1; i <= 10; i++) {
            idle(30);
            dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        Thread.sleep(400);
        idle(600);
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(2000);
    }

    private static float[] centre(DragLayer dragLayer, View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        dragLayer.getDescendantRectRelativeToSelf(v, r);
        return new float[] {r.exactCenterX(), r.exactCenterY(), r.width(), r.height()};
    }

    @Test
    public void aMovedWidgetsFrameResizesItAndTheSpanIsSaved() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
        clock(manager);
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        Launcher launcher = openTab(Launcher.Tog_title.WIDGET);
        ReflectionHelpers.callInstanceMethod(launcher.getWindow().getDecorView().getViewRootImpl(),
                "ensureTouchModeLocally", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        item(launcher, "Clock").onClick(null);
        idle();
        LauncherAppWidgetHostView widget = widgetView(launcher.getWorkspace(), 0);
        assertNotNull(widget);
        assertEquals(2, savedSpan(0)[0]);
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle(1000);

        // a long-press moves the widget a row down; its resize frame comes up
        DragLayer dragLayer = launcher.getDragLayer();
        float[] at = centre(dragLayer, widget);
        press(dragLayer, at[0], at[1], 1000, 0, at[3]);
        assertTrue(dragLayer.hasResizeFrames());

        // its right edge is pulled one cell further; back leaves resizing and saves the span
        at = centre(dragLayer, widget);
        press(dragLayer, at[0] + at[2] / 2 - 2, at[1], 0, at[2] / 2 + 10, 0);
        // a touch elsewhere ends resizing and saves the span
        press(dragLayer, at[0], at[1], 0, 0, 0);
        assertEquals(3, savedSpan(0)[0]);
    }

    @Test
    public void theWidgetsTabBindsConfiguresAndAddsAWidgetThatStays() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
        AppWidgetProviderInfo clock = clock(manager);
        clock.configure = new ComponentName("com.example.clock", "com.example.clock.Configure");

        Launcher launcher = openTab(Launcher.Tog_title.WIDGET);
        PreviewItem item = item(launcher, "Clock");
        assertNotNull("the clock is offered", item);
        item.onClick(null);
        idle();

        // the user is asked to allow the binding
        ShadowActivity shadow = shadowOf(launcher);
        ShadowActivity.IntentForResult bind = shadow.getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        assertEquals(11, bind.requestCode);
        int id = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(manager).bindAppWidgetId(id, CLOCK);
        shadow.receiveResult(bind.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();

        // then the widget's own configure screen
        ShadowActivity.IntentForResult configure = shadow.getNextStartedActivityForResult();
        assertEquals(clock.configure, configure.intent.getComponent());
        assertEquals(5, configure.requestCode);
        shadow.receiveResult(configure.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();
        assertNotNull(widgetView(launcher.getWorkspace(), id));

        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"itemType"}, "appWidgetId = ?", new String[] {String.valueOf(id)}, null);
        assertTrue(c.moveToFirst());
        assertEquals(5, c.getInt(0));
        c.close();

        launcher.finish();
        assertNotNull(widgetView(startLauncher().getWorkspace(), id));
    }

    @Test
    public void aWidgetEntryAddsAWidgetAtEachTap() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
        clock(manager);
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        Launcher launcher = openTab(Launcher.Tog_title.WIDGET);
        PreviewItem clock = item(launcher, "Clock");
        tap(launcher, clock);
        tap(launcher, clock);
        // Robolectric's widget host hands out id 0 each time
        int shown = 0;
        for (LauncherAppWidgetHostView w : ExtrasTest.all(launcher.getWorkspace(), LauncherAppWidgetHostView.class)) {
            shown += w.getAppWidgetId() == 0 ? 1 : 0;
        }
        assertEquals(2, shown);
        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"_id"}, "appWidgetId = 0 AND itemType = 5", null, null);
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void theWidgetsTabsRecommendedTileIsPlacedAndStoredAsARow() throws Exception {
        Launcher launcher = openTab(Launcher.Tog_title.WIDGET);
        tap(launcher, item(launcher, "App market"));
        ItemInfo icon = (ItemInfo) icon(launcher.getWorkspace(), "App market").getTag();
        assertEquals(2001, icon.itemType);
        assertEquals("http://apps.example/market.apk", icon.url);
        String row = "";
        for (int i = 0; i < 100 && row.isEmpty(); i++) {
            idle(20);
            Cursor c = mContext.getContentResolver().query(LauncherSettings.RecommendItems.CONTENT_URI_NO_NOTIFICATION,
                    new String[] {"title", "packageName", "url", "cellX", "cellY"}, null, null, null);
            if (c.moveToFirst()) {
                row = c.getString(0) + "," + c.getString(1) + "," + c.getString(2) + "," + c.getInt(3) + "," + c.getInt(4);
            }
            c.close();
        }
        assertEquals("App market,com.obtezo.market,http://apps.example/market.apk," + icon.cellX + "," + icon.cellY, row);
        // not installed: the placed tile's tap offers its download in plain words
        icon(launcher.getWorkspace(), "App market").click();
        idle();
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Download this app?", ((android.widget.TextView) offer.findViewById(com.tallalix.freemelite.R.id.message)).getText().toString());
    }

    /** A tap on the entry's picture in the panel. */
    private static void tap(Launcher launcher, PreviewItem item) throws InterruptedException {
        PreviewAdapter adapter = (PreviewAdapter) launcher.getToggleBar().getAdapter();
        Thread.sleep(PreViewBar.ITEM_CLICK_INTERVAL + 10);
        adapter.new PreviewOnClickListener(adapter, item).onClick(null);
        idle();
    }

    private int rows(String title) throws InterruptedException {
        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"_id"}, "title = ?", new String[] {title}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void theShortcutsTabAddsTheLaunchersOwnAndTheSystemsShortcuts() throws Exception {
        // the widgets tab's "Shortcuts" entry opens the shortcuts tab
        Launcher launcher = openTab(Launcher.Tog_title.WIDGET);
        tap(launcher, item(launcher, launcher.getString(R.string.shortcuts)));
        String feedback = launcher.getString(R.string.shortcut_feedback);
        tap(launcher, item(launcher, feedback));
        assertEquals(1, rows(feedback));
        // the icon's tap opens the feedback screen
        ShadowActivity shadow = shadowOf(launcher);
        shadow.clearNextStartedActivities();
        icon(launcher.getWorkspace(), feedback).click();
        idle();
        assertEquals("com.tallalix.freemelite.feedback.FeedbackActivity",
                shadow.getNextStartedActivity().getComponent().getClassName());

        // "more": the system's picker of apps that make shortcuts, then the chosen app's own screen
        tap(launcher, (PreviewItem) launcher.getToggleBar().getAdapter().getItem(0));
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(7, pick.requestCode);
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.getAction());
        ComponentName maker = new ComponentName("com.example.contacts", "com.example.contacts.MakeShortcut");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setComponent(maker));
        idle();
        ShadowActivity.IntentForResult create = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, create.intent.getAction());
        assertEquals(maker, create.intent.getComponent());
        shadow.receiveResult(create.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:123"))));
        idle();
        assertNotNull(icon(launcher.getWorkspace(), "Call Ann"));
        assertEquals(1, rows("Call Ann"));
    }

    @Test
    public void theSettingsTabOpensTheSettingsAndRemovesBlankPages() throws Exception {
        Launcher launcher = openTab(Launcher.Tog_title.SETTING);
        ShadowActivity shadow = shadowOf(launcher);
        shadow.clearNextStartedActivities();
        tap(launcher, item(launcher, launcher.getString(R.string.setting_system)));
        assertEquals("android.settings.SETTINGS", shadow.getNextStartedActivity().getAction());
        tap(launcher, item(launcher, launcher.getString(R.string.setting_launcher)));
        assertEquals("com.tallalix.freemelite.settings.LauncherPreferenceActivity",
                shadow.getNextStartedActivity().getComponent().getClassName());
        // the effects entry opens the effects tab each time
        for (int i = 0; i < 2; i++) {
            launcher.handleOnClick(Launcher.Tog_title.SETTING);
            tap(launcher, item(launcher, launcher.getString(R.string.setting_effect)));
            assertEquals(Launcher.Tog_title.EFFECT, launcher.mToggle_State);
        }
        launcher.handleOnClick(Launcher.Tog_title.SETTING);

        int pages = launcher.getWorkspace().getChildCount();
        launcher.onAddScreen();
        idle();
        assertEquals(pages + 1, launcher.getWorkspace().getChildCount());
        tap(launcher, item(launcher, launcher.getString(R.string.setting_remove_blank)));
        assertEquals(pages, launcher.getWorkspace().getChildCount());
    }

    @Test
    public void theWidgetsTabsLastPageIsReachedOnceItsWidgetsHaveLoaded() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
        for (int i = 0; i < 6; i++) {
            AppWidgetProviderInfo clock = clock(manager);
            clock.provider = new ComponentName("com.example.clock", "com.example.clock.Clock" + i);
            clock.label = "Clock " + i;
        }
        Launcher launcher = openTab(Launcher.Tog_title.WIDGET);
        assertNotNull(item(launcher, "Clock 5"));
        ToggleBar bar = launcher.getToggleBar();
        int last = (bar.getAdapter().getCount() + 2) / 3 - 1;
        bar.snapToScreen(last);
        assertEquals(last, bar.getCurScreen());
    }
}
