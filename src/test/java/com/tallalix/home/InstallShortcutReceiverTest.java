package com.tallalix.home;

import static com.tallalix.home.LauncherTestSupport.icon;
import static com.tallalix.home.LauncherTestSupport.waitForLoad;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

/** Another app sends INSTALL_SHORTCUT: the shortcut joins the home screen and launcher.db once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiteWallpaperShadow.class)
public class InstallShortcutReceiverTest {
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

    private int rows(String title) throws InterruptedException {
        LauncherTestSupport.waitForWorker();
        Cursor c = mContext.getContentResolver().query(LauncherSettings.SingleDeskTopItems.CONTENT_URI,
                new String[] {"_id"}, "title = ?", new String[] {title}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void aSentShortcutIsAddedOnce() throws Exception {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        waitForLoad(controller.get());
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "News site")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("http://news.example/")));

        mContext.sendBroadcast(install);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows("News site"));
        assertEquals("Shortcut \"News site\" created.", ShadowToast.getTextOfLatestToast());

        mContext.sendBroadcast(install);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows("News site"));
        assertEquals("Shortcut \"News site\" already exists.", ShadowToast.getTextOfLatestToast());

        Launcher launcher = waitForLoad(controller.recreate().get());
        assertNotNull(icon(launcher.getWorkspace(), "News site"));
    }
}
