package com.tallalix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tallalix.shared_prefs.LauncherSharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/** On the started launcher, a swipe across the workspace moves to the next page and the dots follow. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class WorkspaceSwipeTest {

    @After
    public void stopLauncherWork() {
        LauncherTestSupport.stopLauncherWork();
    }

    @Test
    public void swipeMovesToTheNextPage() throws Exception {
        // a device's storage: the launcher's statistics go to this test's own external dir
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LauncherSharedPrefs.putBoolean(RuntimeEnvironment.getApplication(),
                "launcher.first_run_activity_displayed", false);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // the loader binds on the main thread; when it finishes, empty pages are dropped
        for (int i = 0; i < 1000 && launcher.isWorkspaceLocked(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Workspace workspace = launcher.getWorkspace();
        if (workspace.getChildCount() < 2) {
            launcher.onAddScreen();
            shadowOf(Looper.getMainLooper()).idle();
        }
        workspace.setCurrentPage(0);
        int width = workspace.getWidth();
        int y = workspace.getHeight() / 2;
        assertTrue(width > 0 && workspace.getChildCount() >= 2);

        long down = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.8f, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            workspace.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, width * (0.8f - 0.06f * i), y, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, width * 0.2f, y, 0));
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            workspace.computeScroll();
        }

        assertEquals(1, workspace.getCurrentPage());
        assertEquals(1, launcher.getPagePointView().getCurrentPage());
    }
}
