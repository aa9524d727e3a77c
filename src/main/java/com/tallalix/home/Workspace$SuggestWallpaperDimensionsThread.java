/*
 * Background thread that passes the workspace's wallpaper width and height to the wallpaper
 * manager as suggested dimensions, ignoring any exception.
 */
package com.tallalix.home;

class Workspace$SuggestWallpaperDimensionsThread extends Thread {
    final Workspace workspace;

    Workspace$SuggestWallpaperDimensionsThread(Workspace workspace) {
        this.workspace = workspace;
    }

    public void run() {
        try {
            workspace.mWallpaperManager.suggestDesiredDimensions(workspace.mWallpaperWidth, workspace.mWallpaperHeight);
        } catch (Exception e) {
        }
    }
}
