package com.tallalix.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the launcher tests share. The model loads on a real worker thread and binds on the main
 * one, so the waits run the main looper for up to 20 s.
 */
public final class LauncherTestSupport {
    private LauncherTestSupport() {
    }

    /**
     * Stops what a started launcher leaves running past its test: the shared weather-icon
     * animation, and the model's loader, which runs on the worker thread all tests share and,
     * left waiting for this test's main thread to go idle, would hold it for the next tests.
     * Then it lets the worker run what this test posted (a started app's count, say), which
     * would otherwise run after the application has ended and let go of its model.
     */
    public static void stopLauncherWork() {
        com.tallalix.home.weatherIcon.WeatherIconController.getInstance().stopAnimation();
        ((LauncherApplication) org.robolectric.RuntimeEnvironment.getApplication()).getModel().stopLoader();
        try {
            waitForWorker();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** An app the launcher lists: a MAIN/LAUNCHER activity with its label. */
    static ShadowPackageManager installApp(ComponentName cn, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        pm.addIntentFilterForActivity(cn, filter);
        return pm;
    }

    /** Puts the window in touch mode, as a finger on the screen does, and waits until the workspace is bound. */
    static Launcher waitForLoad(Launcher launcher) throws InterruptedException {
        ReflectionHelpers.callInstanceMethod(launcher.getWindow().getDecorView().getViewRootImpl(),
                "ensureTouchModeLocally", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        for (int i = 0; i < 1000 && launcher.isWorkspaceLocked(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** Waits until the model's load task has finished. */
    public static Launcher waitForModel(Launcher launcher) throws InterruptedException {
        for (int i = 0; i < 1000 && !launcher.getModel().isLoadTaskFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** Waits until the model's worker thread has run what was posted to it: the model writes launcher.db there. */
    public static void waitForWorker() throws InterruptedException {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        ((android.os.Handler) ReflectionHelpers.getStaticField(LauncherModel.class, "sWorker")).post(done::countDown);
        done.await(20, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** The icon under view with this title, or null. */
    static BubbleTextView icon(View view, String title) {
        if (view instanceof BubbleTextView && title.contentEquals(((BubbleTextView) view).getText())) {
            return (BubbleTextView) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BubbleTextView found = icon(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
