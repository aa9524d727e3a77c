/*
 * Builds a launcher-shortcut preview entry: a click either opens the system activity picker for
 * creating shortcuts (the "more" entry), or builds a ShortcutInfo from the stored title, intent
 * and themed icon and hands it to the launcher. setIconResId must be called before setShortcutId,
 * because setShortcutId resolves the icon resource name from mIconResId, replaces the thumbnail
 * and creates the intent. mLauncher must already be set when setShortcutId runs. Until
 * setShortcutId runs, mIntent stays null and a click does nothing.
 */
package com.tallalix.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tallalix.home.theme.ThemeManager;

public class ShortcutPreviewItem extends PreviewItem {
	private static final String TAG = "ShortcutPreviewItem";
	private int mIconResId;
	private int mShortcutId;
	
	private Intent mIntent;
	public ShortcutPreviewItem() {
		this(null, null);
	}
	
	public ShortcutPreviewItem(String t, Drawable d) {
		this(t, d, false);
	}
	
	public ShortcutPreviewItem(String t, Drawable d, boolean u) {
		super(t, d, u);
	}

	@Override
	public boolean getInUsing() {
		return false;
	}

	@Override
	public void handleOnClick() {
		if (isMorePreview(mMoreAction)) {
			Intent dialog = new Intent(Intent.ACTION_PICK_ACTIVITY);
			dialog.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
			dialog.putExtra(Intent.EXTRA_TITLE, mLauncher.getText(R.string.image_picker_title));
			// The chosen activity's result comes back to the launcher under request code 7.
			mLauncher.startActivityForResultSafely(dialog, 7);
		} else {
			// Both values are needed to build a usable shortcut, so a click on an entry without
			// them does nothing.
			if (mTitle != null && mIntent != null) {
				ShortcutInfo info = new ShortcutInfo();
				info.title = mTitle;
				info.intent = mIntent;
				info.iconResource = Intent.ShortcutIconResource.fromContext(mLauncher, mIconResId);
				
				Drawable shortcutIcon = null;
				ThemeManager mThemeManager = ThemeManager.instance(mLauncher);
				// A themed drawable for this shortcut id takes priority; otherwise the thumbnail
				// is used, which setShortcutId has already replaced with a BitmapDrawable, so the
				// cast holds after that call.
				shortcutIcon = mThemeManager.getDrawable(mShortcutId, info.iconResource.resourceName);
				
				if (shortcutIcon != null) {
					info.iconBitmap = Utilities.createIconBitmap(shortcutIcon, mLauncher);
				} else {
					info.iconBitmap = ((BitmapDrawable)mThumbnail).getBitmap();
				}
				info.uninstallable = true;
				mLauncher.addCustomShortcut(info);
			}
		}
	}
	
	public void setIconResId(int id) {
		mIconResId = id;
	}

	public void setShortcutId(int id) {
		// The resource name is derived from mIconResId, so the icon id must already be set; the
		// themed lookup by id and name is tried first.
		final Context mContext = mLauncher;
		mShortcutId = id;
		ThemeManager mThemeManager = ThemeManager.instance(mContext);
		Intent.ShortcutIconResource res = Intent.ShortcutIconResource.fromContext(mContext, mIconResId);
		Drawable icon = mThemeManager.getDrawable(mShortcutId, res.resourceName);
		if (icon == null) {
			// Fallback: derive the icon from the current thumbnail through the theme manager.
			icon = mThemeManager.getDrawable(mThumbnail, res.resourceName, false);
		}
		Bitmap bitmap = Utilities.createIconBitmap(icon, mContext);
		
		// Swapping in a BitmapDrawable keeps the cast in handleOnClick valid.
		mThumbnail = new BitmapDrawable(mLauncher.getResources(), bitmap);

		// The launcher receives this intent with the numeric id as the "shortcutId" extra.
		mIntent = new Intent("com.tallalix.freemelite.shortcut");
		mIntent.putExtra("shortcutId", mShortcutId);
	}
}
