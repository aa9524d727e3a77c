package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tallalix.shared_prefs.LauncherSharedPrefs;
import com.tallalix.widget.moodalbum.R;
import com.tallalix.widget.moodalbum.camera.Storage;
import com.tallalix.widget.moodalbum.view.CameraPreviewFrame;
import com.tallalix.widget.moodalbum.view.MoodAlbumTest;
import com.tallalix.widget.newspage.view.NewsPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.newsserver.NewsServer;

/** The private pages on the running launcher: the mood album and the news page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {LiteWallpaperShadow.class, MoodAlbumTest.ShadowPictureCamera.class,
        MoodAlbumTest.ShadowFileDecoding.class})
public class PrivatePagesTest {
    private static final String NEWS = "com.tallalix.widget.newspage.PrivateNewsWidgetProvider";
    private static final String MOOD = "com.tallalix.widget.moodalbum.MoodalbumWidgetProvider";
    private Context mContext;
    private ActivityController<Launcher> mController;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        LauncherSharedPrefs.putBoolean(mContext, "launcher.first_run_activity_displayed", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DragLayer.sTidyUping = false; // a static that an earlier launcher test may leave set
    }

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    private Launcher startLauncher() throws InterruptedException {
        mController = Robolectric.buildActivity(Launcher.class).setup();
        return LauncherTestSupport.waitForModel(mController.get());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void addMoodAlbum(Launcher launcher) throws InterruptedException {
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        launcher.handleOnClick(Launcher.Tog_title.PRIVATE);
        for (int n = 0; n < 200; n++) {
            idle();
            Thread.sleep(20);
            android.widget.BaseAdapter adapter = launcher.getToggleBar().getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                PrivatePagePreviewItem item = (PrivatePagePreviewItem) adapter.getItem(i);
                if (item.getTag() instanceof PendingAddWidgetInfo && MOOD.equals(
                        ((PendingAddWidgetInfo) item.getTag()).componentName.getClassName())) {
                    item.handleOnClick();
                    idle();
                    return;
                }
            }
        }
    }

    private static void click(View root, int id) {
        View view = root.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
    }

    private CameraPreviewFrame moodPage(Launcher launcher) {
        Workspace workspace = launcher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            if (MOOD.equals(workspace.getPrivatePageClassName(i))) {
                workspace.setCurrentPage(i);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
                return find(workspace.getChildAt(i), CameraPreviewFrame.class);
            }
        }
        return null;
    }

    @Test
    public void theMoodAlbumPageTakesAPicture() throws Exception {
        Launcher launcher = startLauncher();
        addMoodAlbum(launcher);
        CameraPreviewFrame frame = moodPage(launcher);
        assertNotNull(frame);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.camera_preview).getVisibility());
        click(frame, R.id.open_button);
        click(frame, R.id.shutter_button);
        ViewGroup timeline = frame.findViewById(R.id.time_line_container);
        for (int i = 0; i < 100 && timeline.getChildCount() == 0; i++) {
            Thread.sleep(50); // the picture is saved on its own thread
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        assertEquals(1, timeline.getChildCount());
        java.io.File[] files = new java.io.File(Storage.getInternalSdDirectory()).listFiles();
        assertEquals(1, files.length);
        assertTrue(timeline.getChildAt(0).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        View edit = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(edit, R.id.positiveButton);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.edit_mood).getVisibility());
        ((android.widget.EditText) edit.findViewById(R.id.edit_mood)).setText("A sunny walk");
        long plain = files[0].length();
        click(edit, R.id.positiveButton);
        assertTrue("the caption is written on the picture", files[0].length() != plain);

        mController.pause().stop().destroy();
        launcher = startLauncher();
        frame = moodPage(launcher);
        assertNotNull(frame);
        timeline = frame.findViewById(R.id.time_line_container);
        assertEquals(1, timeline.getChildCount());
        assertEquals(1, new java.io.File(Storage.getInternalSdDirectory()).listFiles().length);
    }

    private static void back(Launcher launcher) {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
    }

    /** Stands in the mood album's host to hear the commands the launcher sends the page. */
    public static class CommandEar extends View {
        final java.util.List<Integer> heard = new java.util.ArrayList<Integer>();

        public CommandEar(Context context) {
            super(context);
        }

        public Object onCommand(int command, int[] args, Object extra) {
            heard.add(command);
            return null;
        }
    }

    @Test
    public void backOnTheMoodAlbumPageSendsCommand103() throws Exception {
        Launcher launcher = startLauncher();
        addMoodAlbum(launcher);
        CameraPreviewFrame frame = moodPage(launcher);
        for (int i = 0; i < 3 && !launcher.getWorkspace().isNormal(); i++) {
            back(launcher); // the edit panel closes first
        }
        CommandEar ear = new CommandEar(launcher);
        ((LauncherAppWidgetHostView) frame.getParent()).setChildView(ear);
        back(launcher);
        assertTrue(ear.heard.toString(), ear.heard.contains(103));
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theNewsPageIsTheFirstPrivatePageWithCardsFromTheServer() throws Exception {
        NewsServer server = NewsServer.start(NewsServer.PORT);
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                    mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI,
                    0, true, android.net.NetworkInfo.State.CONNECTED));
            Launcher launcher = startLauncher();
            Workspace workspace = launcher.getWorkspace();
            assertEquals(NEWS, workspace.getPrivatePageClassName(0));
            assertEquals(2000, ((CellLayout) workspace.getChildAt(0)).getScreenId());
            NewsPage page = find(workspace.getChildAt(0), NewsPage.class);
            assertNotNull(page);
            workspace.snapToPage(0); // the user swipes to the news page
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                workspace.computeScroll();
            }
            assertEquals(0, workspace.getCurrentPage());
            assertTrue("the page's end can be scrolled into view above the dock",
                    ((View) page.getParent()).getBottom() <= workspace.getChildAt(0).getHeight());
            for (int i = 0; i < 300 && !shows(page, "Spring festival trains"); i++) {
                idle();
                Thread.sleep(30);
            }
            assertTrue(shows(page, "Spring festival trains"));

            // what the launcher tells the page: shrink and back (6, 7), pause and resume (11, 12),
            // swiping away (8)
            CommandEar ear = new CommandEar(launcher);
            ((LauncherAppWidgetHostView) page.getParent()).setChildView(ear);
            launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            idle();
            for (int i = 0; i < 3 && !workspace.isNormal(); i++) {
                back(launcher);
            }
            mController.pause();
            mController.resume();
            idle();
            workspace.snapToPage(1);
            idle();
            assertEquals(java.util.Arrays.asList(6, 7, 11, 12, 8), ear.heard);
        } finally {
            server.stop();
        }
    }
}
