package com.tallalix.home;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test setup, not app code: Robolectric's own WallpaperManager shadow does not load on the SDK the
 * tests run on (it names android.app.wallpaper.WallpaperDescription, which SDK 35 lacks), so any
 * use of WallpaperManager fails. Tests that start the launcher (Workspace, Launcher) register this
 * shadow instead: @Config(shadows = LiteWallpaperShadow.class). It keeps the last bitmap set.
 */
@Implements(WallpaperManager.class)
public class LiteWallpaperShadow {
    static Bitmap sLastBitmap;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which,
            int userId) {
        sLastBitmap = fullImage;
        return 1;
    }
}
