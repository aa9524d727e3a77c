package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallalix.home.weatherIcon.WeatherIconController;
import com.tallalix.quickaccess.AppIconView;
import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.statisticdata.StatisticDBHelper;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Home-screen extras on the running launcher: quick access, statistics, badges, gestures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ExtrasTest {
    static final ComponentName SETTINGS =
            new ComponentName("com.android.settings", "com.android.settings.Settings");
    static final ComponentName DIALER =
            new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
    private Context mContext;

    @Before
    public void installApps() {
        mContext = RuntimeEnvironment.getApplication();
        LauncherTestSupport.installApp(SETTINGS, "Settings");
        LauncherTestSupport.installApp(DIALER, "Phone");
        LauncherSharedPrefs.putBoolean(mContext, "launcher.first_run_activity_displayed", false);
        // process-wide singleton: a former test's helper points at that test's files
        ReflectionHelpers.setStaticField(StatisticDBHelper.class, "mDBHelper", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
        WeatherIconController.getInstance().resetHideFlag();
    }

    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static Launcher startLauncher() throws InterruptedException {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        for (int i = 0; i < 1000 && (find(launcher.getDockBar(), BubbleTextView.class, "Phone") == null
                || find(launcher.getWorkspace(), BubbleTextView.class, "Settings") == null); i++) {
            idle(1);
        }
        idle(5);
        return launcher;
    }

    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    public static <T extends View> T find(View root, Class<T> type, String text) {
        for (T v : all(root, type)) {
            for (TextView t : all(v, TextView.class)) {
                if (text.contentEquals(t.getText())) {
                    return v;
                }
            }
        }
        return null;
    }

    static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static List<String> titles(View page) {
        List<String> out = new ArrayList<String>();
        for (AppIconView icon : all(page, AppIconView.class)) {
            out.add(String.valueOf(all(icon, TextView.class).get(0).getText()));
        }
        return out;
    }

    @Test
    public void quickAccessListsRecentMostUsedAndNewestAppsAndLaunchesThem() throws Exception {
        // the phone app was installed after the settings app
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo("com.android.dialer").firstInstallTime = 2000;
        Launcher launcher = startLauncher();
        // Settings twice on 16 Dec 2026, Phone once a day later
        SystemClock.setCurrentTimeMillis(1797379200000L);
        tap(find(launcher.getWorkspace(), BubbleTextView.class, "Settings"));
        tap(find(launcher.getWorkspace(), BubbleTextView.class, "Settings"));
        SystemClock.setCurrentTimeMillis(1797379200000L + 86400000L);
        tap(find(launcher.getDockBar(), BubbleTextView.class, "Phone"));
        idle(10);
        while (shadowOf(launcher).getNextStartedActivity() != null) { }

        launcher.showQuickAccess(true);
        idle(5);
        View panel = launcher.mQuickAccess;
        assertEquals("[Phone, Settings]", titles(panel.findViewById(com.tallalix.quickaccess.R.id.first)).toString());
        assertEquals("[Settings, Phone]", titles(panel.findViewById(com.tallalix.quickaccess.R.id.two)).toString());
        assertEquals("[Phone, Settings]", titles(panel.findViewById(com.tallalix.quickaccess.R.id.three)).toString());
        // launcher.db keeps the count and the whole time of the last launch, past int's range
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"called_num", "last_called_time"}, "title = ?", new String[] {"Settings"}, null);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        assertTrue(c.getLong(1) >= 1797379200000L);
        c.close();

        // the first page shows on the screen, its icons inside the panel
        assertEquals(View.GONE, panel.findViewById(com.tallalix.quickaccess.R.id.two).getVisibility());
        assertEquals(View.GONE, panel.findViewById(com.tallalix.quickaccess.R.id.three).getVisibility());
        View settings = find(panel.findViewById(com.tallalix.quickaccess.R.id.first), AppIconView.class, "Settings");
        int[] at = new int[2], layer = new int[2];
        settings.getLocationInWindow(at);
        launcher.getDragLayer().getLocationInWindow(layer);
        float x = at[0] - layer[0] + settings.getWidth() / 2f, y = at[1] - layer[1] + settings.getHeight() / 2f;
        assertTrue(x > 0 && y > 0 && x < panel.getWidth() && y < panel.getHeight());
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SETTINGS, started.getComponent());
    }

    private String statistics(String table) throws InterruptedException {
        idle(20);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                mContext.getDatabasePath("launcher_statistics_db").getPath(), null, 0);
        Cursor c = db.rawQuery("select info from " + table, null);
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            out.append(c.getString(0)).append('\n');
        }
        c.close();
        db.close();
        return out.toString();
    }

    @Test
    public void builtInAppLaunchesAreRecordedInTheStatisticsDb() throws Exception {
        Launcher launcher = startLauncher();
        tap(find(launcher.getWorkspace(), BubbleTextView.class, "Theme club"));
        tap(find(launcher.getWorkspace(), BubbleTextView.class, "Security centre"));
        String rows = statistics("launcher_statistic_info");
        assertTrue(rows, rows.contains("\"0001\"") && rows.contains("\"0002\""));
    }

    private void setCount(android.net.Uri uri, final int count) {
        shadowOf(mContext.getContentResolver()).setCursor(uri, new org.robolectric.fakes.BaseCursor() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public void close() {
            }
        });
    }

    /** The red pixels of the unread badge in the icon's top half, as the screen shows it. */
    private static int badgePixels(View icon) {
        View screen = icon.getRootView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF404850);
        screen.draw(new android.graphics.Canvas(b));
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        int n = 0;
        for (int x = at[0]; x < at[0] + icon.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + icon.getHeight() / 2; y++) {
                n += b.getPixel(x, y) == 0xffe53935 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void missedCallsAndUnreadSmsShowAsBadgesOnTheirAppsIconsAndFollowNewOnes() throws Exception {
        ComponentName dialer = new ComponentName("com.example.phone", "com.example.phone.Dialer");
        ComponentName messages = new ComponentName("com.example.messages", "com.example.messages.Inbox");
        ShadowPackageManager pm = LauncherTestSupport.installApp(dialer, "Dialer");
        LauncherTestSupport.installApp(messages, "Messages");
        pm.addIntentFilterForActivity(dialer, new IntentFilter(Intent.ACTION_DIAL));
        org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.messages");
        // two new missed calls in the call log, three unread messages in the inbox
        setCount(android.provider.CallLog.Calls.CONTENT_URI, 2);
        setCount(android.net.Uri.parse("content://sms/inbox"), 3);
        Launcher launcher = startLauncher();
        View phone = find(launcher.getWorkspace(), BubbleTextView.class, "Dialer");
        View sms = find(launcher.getWorkspace(), BubbleTextView.class, "Messages");
        assertTrue(phone.getParent() instanceof CellLayout && sms.getParent() instanceof CellLayout);
        assertEquals(2, ((ItemInfo) phone.getTag()).unreadNum);
        assertEquals(3, ((ItemInfo) sms.getTag()).unreadNum);
        launcher.getWorkspace().snapToPage(launcher.getWorkspace().indexOfChild((View) phone.getParent()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int phoneBadge = badgePixels(phone), smsBadge = badgePixels(sms);
        assertTrue(phoneBadge > 0 && smsBadge > 0);

        // a new missed call, and an SMS as the system broadcasts it (an SMS-DELIVER PDU)
        setCount(android.provider.CallLog.Calls.CONTENT_URI, 3);
        mContext.getContentResolver().notifyChange(android.provider.CallLog.Calls.CONTENT_URI, null);
        setCount(android.net.Uri.parse("content://sms/inbox"), 4);
        byte[] pdu = {0, 4, 5, (byte) 0x81, 0x01, 0x32, (byte) 0xF5, 0, 0, 0x62, 0x21, 0x51, 0x11, 0x22, 0x33, 0, 2, (byte) 0xE8, 0x34};
        mContext.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu}).putExtra("format", "3gpp"), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, ((ItemInfo) phone.getTag()).unreadNum);
        assertEquals(4, ((ItemInfo) sms.getTag()).unreadNum);
        assertTrue(badgePixels(phone) != phoneBadge && badgePixels(sms) != smsBadge);
    }

    private static void swipe(View v, float x0, float y0, float x1, float y1)
            throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
        idle(5);
    }

    @Test
    public void gesturesRunTheFunctionsSetInTheGestureSettings() throws Exception {
        android.preference.PreferenceActivity settings = Robolectric.buildActivity(
                com.tallalix.freemelite.settings.GesturePreferenceActivity.class).setup().get();
        // slide up: search; up from the bottom-left corner: quick access
        settings.findPreference("gesture_0").getOnPreferenceChangeListener()
                .onPreferenceChange(settings.findPreference("gesture_0"), "4");
        settings.findPreference("gesture_2").getOnPreferenceChangeListener()
                .onPreferenceChange(settings.findPreference("gesture_2"), "2");
        Launcher launcher = startLauncher();
        DragLayer layer = launcher.getDragLayer();
        int w = layer.getWidth(), h = layer.getHeight();

        swipe(layer, w * 0.1f, h * 0.9f, w * 0.1f + 150, h * 0.9f - 150);
        assertTrue(launcher.isQuickAccessShow());
        launcher.removeQuickAccess();

        swipe(layer, w / 2f, h * 0.7f, w / 2f, h * 0.2f);
        assertTrue(launcher.isSearchViewShow());
    }

    @Test
    public void aPromotedAppIsDownloadedThenInstalledThenOpened() throws Exception {
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        Launcher.sDownloadingMap.clear();
        Launcher launcher = startLauncher();
        ApplicationInfo promoted = new ApplicationInfo();
        promoted.itemType = 2001;
        promoted.title = "Game";
        promoted.url = "http://apps.example/game.apk";
        promoted.intent = new Intent(Intent.ACTION_MAIN).setComponent(game);
        promoted.iconBitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        launcher.addRecommendItem(promoted, 0);
        idle(5);

        // not installed, no file: the download is offered and goes to DownloadManager
        tap(find(launcher.getWorkspace(), BubbleTextView.class, "Game"));
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Download this app?", ((TextView) offer.findViewById(com.tallalix.freemelite.R.id.message)).getText().toString());
        offer.findViewById(com.tallalix.freemelite.R.id.positiveButton).performClick();
        assertEquals("Downloading the app…", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        long id = Launcher.sDownloadingMap.keySet().iterator().next();
        android.app.DownloadManager dm = (android.app.DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(promoted.url, shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

        // the download completes: the APK is offered for install
        java.io.File dir = new java.io.File(Environment.getExternalStorageDirectory(), "TallalixOS");
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, "com.example.game_temp.apk").toPath(), new byte[] {1});
        mContext.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE").putExtra("extra_download_id", id));
        idle(5);
        Intent install = shadowOf(launcher).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // not yet installed: a tap offers the downloaded APK again
        tap(find(launcher.getWorkspace(), BubbleTextView.class, "Game"));
        assertEquals(install.getData(), shadowOf(launcher).getNextStartedActivity().getData());

        // installed: a tap opens it
        shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(game);
        tap(find(launcher.getWorkspace(), BubbleTextView.class, "Game"));
        assertEquals(game, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void firstRunShowsTheWelcomeScreenAndItsLegalNotice() throws Exception {
        LauncherSharedPrefs.putBoolean(mContext, "launcher.first_run_activity_displayed", true);
        Launcher first = Robolectric.buildActivity(Launcher.class).setup().get();
        idle(5);
        Intent welcome;
        do { // past the market's own start
            welcome = shadowOf(first).getNextStartedActivity();
        } while (welcome.getComponent() == null);
        assertEquals(com.tallalix.home.guide.WelcomeScreenActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(first.isFinishing());
        android.app.Activity screen = Robolectric.buildActivity(
                com.tallalix.home.guide.WelcomeScreenActivity.class, welcome).setup().get();

        screen.findViewById(R.id.welcome_screen_legacy_terms_text).performClick();
        android.app.Activity legal = Robolectric.buildActivity(
                com.tallalix.freemelite.settings.LegalNoticesActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertNotNull(find(legal.getWindow().getDecorView(), TextView.class,
                legal.getString(com.tallalix.freemelite.R.string.legal_notices_text)));

        screen.findViewById(R.id.welcome_screen_Start).performClick();
        assertEquals(Launcher.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // the next start goes straight to the home screen
        assertNotNull(find(startLauncher().getDockBar(), BubbleTextView.class, "Phone"));
    }

    @Test
    public void theSearchScreenListsTheAppsWhoseNamesHoldTheTextAndStartsOne() throws Exception {
        startLauncher();
        LauncherSearchActivity search = Robolectric.buildActivity(LauncherSearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.search_edittext)).setText("TTIN");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.widget.ListView list = search.findViewById(R.id.search_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(SETTINGS, shadowOf(search).getNextStartedActivity().getComponent());

        ((TextView) search.findViewById(R.id.search_edittext)).setText("zzz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_search_results_string_view).getVisibility());
    }
}
