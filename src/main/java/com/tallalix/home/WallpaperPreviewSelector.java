/*
 * Fills the preview list with a more tile at position 0, followed by one tile per built-in
 * wallpaper read from three parallel string arrays of thumbnail names, titles and wallpaper names.
 * loadPreivew delegates to loadWallpaper, and the tile whose 1-based position equals the stored
 * in-use wallpaper is marked in use.
 */
package com.tallalix.home;

import android.content.res.Resources;
import android.util.Log;

public class WallpaperPreviewSelector extends PreviewSelector{
    private static final String TAG = "WallpaperPreviewSelector";
    private static final String VENDING = "com.android.vending";
    private static final boolean DEBUG = false;
    
    Resources mRes =null;
    public WallpaperPreviewSelector(Launcher launcher) {
        super(launcher);
    }

    @Override
    protected void loadPreivew() {
        loadWallpaper();
    }
    
    private static final String MORE_WALLPAPER = "Wallpaper";
    
    /**
     * The more tile has wallpaper id 0 and carries MORE_WALLPAPER as its action instead of a
     * wallpaper.
     */
    private WallpaperPreviewItem createMorePreview(int pos) {
        WallpaperPreviewItem item = new WallpaperPreviewItem();
        item.mThumbnail = PreviewUtils.getMoreDrawable(mLauncher, 2);
        
        item.mTitle = PreviewUtils.getMoreString(mLauncher);
        item.mWallpaperId = 0;
        
        item.setLauncher(mLauncher);
        item.mPos = pos;
        item.mInUsing = false;
        item.mMoreAction = MORE_WALLPAPER;
        return item;
    }

    public void loadWallpaper() {
        addPreivew(createMorePreview(0), true);
        mRes = mLauncher.getResources();
        String[] wallpaperThumbnail = mRes.getStringArray(R.array.framework_wallpaper_thumbnails);
        String[] wallpaperNames = mRes.getStringArray(R.array.framework_wallpaper_names);
        String[] wallpaperSets = mRes.getStringArray(R.array.framework_wallpaper_set);
        // The three arrays are read index by index, so any length mismatch stops after the more
        // tile alone.
        if (wallpaperThumbnail.length != wallpaperNames.length
                || wallpaperSets.length != wallpaperNames.length
                || wallpaperThumbnail.length != wallpaperSets.length) {
            return;
        }
        int usingWallpaper = PreviewUtils.getUsingWallpaper(mLauncher);
        final int m = wallpaperSets.length;
        for (int i = 0; i < m; i++) {
            // Resource names are resolved to drawable ids in the app's own package; a name that is
            // not found yields 0.
            int wallpaperId = mRes.getIdentifier(wallpaperSets[i], "drawable", "com.tallalix.home");
            int thumbid = mRes.getIdentifier(wallpaperThumbnail[i], "drawable", "com.tallalix.home");
            Log.i(TAG, "wallpaperId = "+wallpaperId);
            Log.i(TAG, "thumbnailId = "+thumbid);
            WallpaperPreviewItem item = new WallpaperPreviewItem();
            item.mThumbnailId = thumbid;
            
            item.mTitle = wallpaperNames[i];
            item.mWallpaperId = wallpaperId;
            
            item.setLauncher(mLauncher);
            // Positions start at 1 because the more tile holds 0. Example: an in-use value of 3
            // marks the wallpaper at i = 2.
            item.mPos = i + 1;
            if ((i + 1) != usingWallpaper) {
                item.mInUsing = false;
            }else{
                item.mInUsing = true;
            }
            // The end flag is true only for the last wallpaper.
            addPreivew(item, i == (m-1));
        }
    }
}
