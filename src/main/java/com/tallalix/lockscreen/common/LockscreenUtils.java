/*
 * Static helpers for the lockscreen: SDK-level checks, launching common apps, loading the
 * wallpaper, and broadcasting unlock requests. Every app launcher builds an intent and passes it
 * to launchActivity, which sets the task flags and shows a toast instead of crashing when the
 * launch fails. The wallpaper is read from a fixed file, with a bundled drawable as the fallback.
 */
package com.tallalix.lockscreen.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LockscreenUtils {

    /**
     * Absolute path in another app's data directory; a missing, unreadable or undecodable file
     * falls back to the bundled default.
     */
    public final static String LOCKSCREEN_WALLPAPER_PATH =
            "/data/data/com.tallalix.freemelite.cn/lockscreen/lockscreen_wallpaper.jpg";

    /**
     * Action that LockscreenService checks before it shows the lock activity.
     */
    public static final String ACTION_LITE_LOCK = "com.tallalix.lockscreen.LITE_LOCK";
    public static final String ACTION_LITE_UNLOCK = "com.tallalix.lockscreen.LITE_UNLOCK";
    /**
     * Boolean extra on the unlock broadcast saying whether unlock sounds should play.
     */
    public static final String EXTRA_LITE_UNLOCK_PLAY_SOUNDS = "extra_lite_unlock_play_sounds";

    public final static String TALLALIX_KEYGUARD_LOCK_NAME = "freemeos_lockscreen";
    public final static String UPDATE_TALLALIX_KEYGUARD_LOCK_SETTINGS =
            "update_tallalix_keyguard_lock_settings";

    public static boolean isJellyBeanLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isKitkatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void launchBrowser(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        launchActivity(context, i);
    }

    public static void launchDialer(Context context) {
        Intent i = new Intent(Intent.ACTION_DIAL);
        launchActivity(context, i);
    }

    public static void launchSms(Context context) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // MIME type for the messaging app's main screen; no data URI is set.
        i.setType("vnd.android-dir/mms-sms");
        launchActivity(context, i);
    }

    public static void launchCamera(Context context) {
        Intent i = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        launchActivity(context, i);
    }

    public static void launchMusic(Context context) {
        Intent i = new Intent((MediaStore.INTENT_ACTION_MUSIC_PLAYER));
        launchActivity(context, i);
    }

    public static void launchActivity(Context context, Intent intent) {
        // setFlags replaces any flags the caller already put on the intent. NEW_TASK allows
        // non-activity contexts, and CLEAR_TOP with SINGLE_TOP reuses a running instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context,
                    R.string.lockscreen_activity_not_found,
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public static Drawable loadLockscreenWallpaper(Context context) {
        Drawable wallpaper = null;
        File file = new File(LOCKSCREEN_WALLPAPER_PATH);
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // decodeStream returns null for data it cannot decode, which leaves wallpaper null
                // so the default is used below.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap != null) {
                    wallpaper = new BitmapDrawable(context.getResources(), bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Example: a missing file and a corrupt JPEG both reach this point with null, and both get
        // default_wallpaper_lockscreen.
        if (wallpaper == null) {
            wallpaper = context.getResources().getDrawable(R.drawable.default_wallpaper_lockscreen);
        }
        return wallpaper;
    }

    public static void unLock(Context context) {
        // No sound extra is attached, so receivers fall back to their own default for
        // EXTRA_LITE_UNLOCK_PLAY_SOUNDS.
        context.sendBroadcast(new Intent(ACTION_LITE_UNLOCK));
    }

    public static void unLock(Context context, boolean soundEnabled) {
        Intent intent = new Intent(ACTION_LITE_UNLOCK);
        intent.putExtra(EXTRA_LITE_UNLOCK_PLAY_SOUNDS, soundEnabled);
        context.sendBroadcast(intent);
    }
}
