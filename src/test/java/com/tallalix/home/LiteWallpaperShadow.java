package com.tallalix.home;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Test setup, not app code: Robolectric's own WallpaperManager shadow does not load on the SDK the
 * tests run on (it names android.app.wallpaper.WallpaperDescription, which SDK 35 lacks), so any
 * use of WallpaperManager fails. Tests that start the launcher (Workspace, Launcher) register this
 * empty shadow instead: @Config(shadows = LiteWallpaperShadow.class).
 */
@Implements(WallpaperManager.class)
public class LiteWallpaperShadow {
}
