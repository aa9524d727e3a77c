/*
 * Loads theme rows from the theme content provider on a background thread, turns each into a
 * ThemePreviewItem with a scaled thumbnail, and places them after the adapter's "more" entry on
 * the main thread. The current theme is queried first so it comes first, then the other rows
 * follow until the list, counting "more", reaches six. A snapshot is published once the list,
 * counting "more", reaches three. If nothing was loaded because of cancellation, a null cursor or
 * no rows, the default preview is used instead.
 */
package com.tallalix.home;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import com.tallalix.home.settings.Setting;

class ThemePreviewLoader extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Supplies the launcher, the thumbnail size and the default preview.
	 */
	final ThemePreviewAdapter adapter;
	// Built on the background thread; copied into adapter.mPreviewList on the main thread only.
	private final ArrayList<ThemePreviewItem> mLoaded = new ArrayList<ThemePreviewItem>();
	/**
	 * Snapshot handed to onProgressUpdate; volatile and a fresh copy, because mLoaded keeps
	 * growing on the background thread.
	 */
	private volatile List<ThemePreviewItem> mPartial = new ArrayList<ThemePreviewItem>();
	ThemePreviewLoader(ThemePreviewAdapter adapterIn) {
		adapter = adapterIn;
	}

	protected ThemePreviewItem buildThemeItem(Cursor c, int titleIndex, int pathIndex, int packageNameIndex, int thumIndex) {
		ThemePreviewItem item = new ThemePreviewItem();
		item.mThemePackage = c.getString(packageNameIndex);
		item.mPath = c.getString(pathIndex);
		item.setLauncher(adapter.mLauncher);
		item.mInUsing = false;
		// The default package gets its localized title from resources instead of the provider's
		// title.
		if ("com.tallalix.freemelite.cn".equals(item.mThemePackage)) {
			item.mTitle = adapter.mLauncher.getResources().getString(R.string.default_theme);
		} else {
			item.mTitle = c.getString(titleIndex);
		}
		byte[] thumbBuf = c.getBlob(thumIndex);
		// A null blob leaves the item without a thumbnail bitmap.
		if (thumbBuf != null) {
			Bitmap bmpThumb = cutOutBitmap(thumbBuf);
			item.mThumbnailBitmap = bmpThumb;
		}
		return item;
	}
	
	protected Bitmap cutOutBitmap(byte[] data) {
		Bitmap svcBitmap = inflateToBitmap(data);
		Matrix matrix = new Matrix();
		// Uniform scale that makes the width equal mScaledWidth; for example a 400-wide source
		// with mScaledWidth 200 gives 0.5, so a 400x600 image becomes 200x300.
		float widthScale = adapter.mScaledWidth / (float)svcBitmap.getWidth();
		matrix.setScale(widthScale, widthScale, 0, 0);
		float height = svcBitmap.getHeight()*widthScale;
		matrix.postTranslate(0, -(height - adapter.mScaledHeight));
		return Bitmap.createBitmap(svcBitmap, 0, 0, svcBitmap.getWidth(), svcBitmap.getHeight(), matrix, false);
	}
	

	@Override
	protected Void doInBackground(Void... params) {
		// When already cancelled, no query runs, but the default fallback below is still added.
		if (!isCancelled()) {
            
			// Entries are collected in mLoaded and placed after the "more" entry on the main thread.

			ContentResolver cr = adapter.mLauncher.getContentResolver();  
			//load current theme first
			String[] projection = { "title", "theme_path", "package_name", "iconthumb" };  
            String whereClause = "package_name" + "=?";
            // The selection argument is the current theme package, so this query returns at most
            // that theme's rows.
            Cursor c = cr.query(ThemePreviewAdapter.THEME_URI, projection, whereClause, new String[]{Setting.getThemePackage()}, null); 
            
            if (c != null) {
				// These indices are reused for the second query, which uses the same projection
				// and so the same column order.
				int titleIndex = c.getColumnIndexOrThrow("title");
				int pathIndex = c.getColumnIndexOrThrow("theme_path");
				int packageNameIndex = c.getColumnIndexOrThrow("package_name");
				int thumIndex = c.getColumnIndexOrThrow("iconthumb");
	
                // Only the first matching row is used.
                if (c.moveToFirst()) {
                	ThemePreviewItem item = buildThemeItem(c, titleIndex, pathIndex, packageNameIndex, thumIndex);
                	mLoaded.add(item);
                }
                c.close();

                //load others
                c = cr.query(ThemePreviewAdapter.THEME_URI, projection, null, null, null);
                if (c != null) {
					while (c.moveToNext() && !isCancelled()) {
						String packageNameThis = c.getString(packageNameIndex);
						// The current theme was already added by the first query.
						if (packageNameThis.equals(Setting.getThemePackage()))
							continue;

						ThemePreviewItem item = buildThemeItem(c, titleIndex, pathIndex, packageNameIndex, thumIndex);
						mLoaded.add(item);

						// The +1 counts the "more" entry, so at most six entries in total; the
						// current theme counts too, e.g. current plus four others gives 5+1 and
						// stops.
						if (mLoaded.size() + 1 >= 6) {
							break;
						}
						// Fires once, when two themes are loaded (5+1 is never reached before
						// 2+1), so the first entries appear before the full load ends.
						if (mLoaded.size() + 1 == 3) {
							mPartial = new ArrayList<ThemePreviewItem>(mLoaded);
							publishProgress();
						}
					}
                    c.close();
                }
            }
		}
		// Guarantees at least one theme entry after the "more" entry.
		if (mLoaded.isEmpty()) {
			mLoaded.add(adapter.createDefaultPreview());
		}
		return null;
	}

	// Main thread only: drops every entry except the "more" entry at index 0, then adds items.
	private void applyLoaded(List<ThemePreviewItem> items) {
		// Trimming before adding means the partial update and the final update replace each other
		// instead of duplicating entries.
		while (adapter.mPreviewList.size() > 1) {
			adapter.mPreviewList.remove(adapter.mPreviewList.size() - 1);
		}
		adapter.mPreviewList.addAll(items);
	}

	protected  Bitmap inflateToBitmap(byte[] data) {
		if (data != null) {
			// decodeByteArray returns null when the bytes cannot be decoded.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		return null;
	}

	@Override
    protected void onPostExecute(Void result) {
        applyLoaded(mLoaded);
        // The list is always updated, but the view is refreshed only while the adapter reports the
        // THEME toggle state.
        if (adapter.isCurrentTogState(Launcher.Tog_title.THEME)) {
        	adapter.notifyDataSetChanged();
        }
        super.onPostExecute(result);
    }
	
	@Override
    protected void onProgressUpdate(Void... values) {
        // Shows the first entries early; onPostExecute later replaces them with the full list.
        applyLoaded(mPartial);
        if (adapter.isCurrentTogState(Launcher.Tog_title.THEME)) {
        	adapter.notifyDataSetChanged();
        }
        super.onProgressUpdate(values);
    }

}
