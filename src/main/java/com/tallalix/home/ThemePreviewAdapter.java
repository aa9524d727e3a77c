/*
 * Supplies theme previews to the launcher's preview list. The list starts with only the "more"
 * entry, and a ThemePreviewLoader fills in the installed themes asynchronously after it. The
 * loader reads mScaledWidth and mScaledHeight to size thumbnails, and it falls back to
 * createDefaultPreview when it finds nothing. Only one loader is kept at a time: starting a new
 * one cancels the previous one, and recycle cancels it too.
 */
package com.tallalix.home;

import android.content.res.Resources;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;

public class ThemePreviewAdapter extends PreviewAdapter {
	private static final int MAX_THEMES = 6;
	private ThemePreviewLoader mThemePreviewLoader;
	public static Uri THEME_URI = Uri.parse("content://com.tallalix.freemelite.thememanager.ThemeProvider/theme");
	/**
	 * Thumbnail target size in pixels, read by ThemePreviewLoader.cutOutBitmap on the background
	 * thread.
	 */
	int mScaledWidth = 0;
	int mScaledHeight = 0;
	
	public ThemePreviewAdapter(Launcher launcher) {
		super(launcher);
		Resources res = launcher.getResources();
		mScaledWidth = res.getDimensionPixelSize(R.dimen.theme_thumbview_width);
		mScaledHeight = res.getDimensionPixelSize(R.dimen.theme_thumbview_height);
		mThemePreviewLoader = null;
		ONCE_FRESH_COUNT = 3;
        // loadPreview starts the loader before returning, so the list is assigned here before the
        // loader's main-thread callbacks can edit it, as long as this constructor runs on the main
        // thread.
        mPreviewList = loadPreview();
	}
	
	/**
	 * Used by the loader as the sole entry when no theme rows were loaded.
	 */
	final ThemePreviewItem createDefaultPreview() {
        ThemePreviewItem item = new ThemePreviewItem();
        item.mTitle = mLauncher.getResources().getString(R.string.default_theme);
        item.setLauncher(mLauncher);
        item.mInUsing = false;
        item.mThumbnail = mLauncher.getResources().getDrawable(R.drawable.default_theme);
        item.mThemePackage = "com.tallalix.freemelite.cn";
        return item;
    }
	
	private ThemePreviewItem createMorePreview() {
        ThemePreviewItem item = new ThemePreviewItem();
        item.mThumbnail = PreviewUtils.getMoreDrawable(mLauncher, 5);
        item.mTitle = PreviewUtils.getMoreString(mLauncher);
        item.setLauncher(mLauncher);
        item.mInUsing = false;
        item.mThemePackage = "more";
        // A non-empty action is what makes isMorePreview treat this entry as "more".
        item.mMoreAction = "android.intent.action.THEME_MAIN";
        return item;
    }

	@Override
	public ArrayList<PreviewItem> loadPreview() {
		ArrayList<PreviewItem> previewListTemp = new ArrayList<PreviewItem>();
        // The "more" entry must sit at index 0, because the loader's applyLoaded keeps exactly
        // that entry and replaces everything after it.
        previewListTemp.add(createMorePreview());
        updateThemelist();
	    return previewListTemp;
	}

	@Override
	public void recycle() {
		if (mThemePreviewLoader != null && !mThemePreviewLoader.isCancelled()) {
			mThemePreviewLoader.cancel(true);
			mThemePreviewLoader = null;
		}
		super.recycle();
	}

	@Override
	public void refreshUsingSign(PreviewItem item) {
		if (mPreviewList != null) {
			Iterator<PreviewItem> iter =  mPreviewList.iterator();
			ThemePreviewItem preItem = null;
			while (iter.hasNext()) {
				preItem = (ThemePreviewItem) iter.next();
				preItem.mInUsing = preItem.isCurrentTheme();
			}
		}
	}

	public void updateThemelist() {
		// Cancels any running load so two loaders never edit mPreviewList at once.
		if (mThemePreviewLoader != null) {
			if (!mThemePreviewLoader.isCancelled()) {
				mThemePreviewLoader.cancel(true);
			}
			mThemePreviewLoader = null;
		}
		try {
			// If execute throws, the error is printed and mThemePreviewLoader stays null, so the
			// list keeps only its current entries.
			mThemePreviewLoader = (ThemePreviewLoader) new ThemePreviewLoader(this).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
