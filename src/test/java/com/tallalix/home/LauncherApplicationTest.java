package com.tallalix.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.tallalix.widget.newspage.download.AsyncImageCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The application sets up each process by the name the manifest gives it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @After
    public void resetImageCache() {
        AsyncImageCache.setDiskCacheEnable(false);
    }

    private LauncherApplication startIn(String processName) {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(processName, Process.myPid(), null);
        shadowOf(am).setProcesses(Collections.singletonList(info));
        app.onCreate();
        return app;
    }

    @Test
    public void themeClubProcessGetsTheImageDiskCache() {
        resetImageCache();
        startIn("com.tallalix.freemelite.cn:themeclub");
        assertTrue((Boolean) ReflectionHelpers.getStaticField(AsyncImageCache.class, "sDiskCacheEnable"));
    }
}
