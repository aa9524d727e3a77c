package com.tallalix.home;

class Workspace$7 extends Thread {
    final Workspace workspace;

    Workspace$7(Workspace workspace) {
        this.workspace = workspace;
    }

    public void run() {
        // Runs on its own thread; any exception from the wallpaper manager is swallowed.
        try {
            workspace.mWallpaperManager.suggestDesiredDimensions(workspace.mWallpaperWidth, workspace.mWallpaperHeight);
        } catch (Exception e) {
        }
    }
}
