/*
 * Builds a preview entry for one theme package. A click applies the theme through the launcher,
 * or, for the "more" entry, opens the theme manager activity and shows a toast if that fails. The
 * in-use state comes from comparing mThemePackage with Setting.getThemePackage().
 */
package com.tallalix.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.tallalix.home.settings.Setting;

public class ThemePreviewItem extends PreviewItem {
	
	public String mPath;
	public String mThemePackage = Setting.DEFAULT_THEME_PACKAGE;
	private Toast mToast;
	
	public ThemePreviewItem() {
		this(null, null);
	}
	
	public ThemePreviewItem(String t, Drawable d) {
		super(t, d);
	}
	
	public ThemePreviewItem(String t, Drawable d, boolean u) {
		super(t, d, u);
	}
	
	@Override
	public boolean getInUsing() {
        // In use exactly when this package is the one stored in Setting.
        return (Setting.getThemePackage().equals(this.mThemePackage)) ? true : false;
    }
	
	@Override
	public void handleOnClick() {
		if (isMorePreview(mMoreAction)) {
			try {
			    mLauncher.resetSpringMode();
				Intent intent = new Intent("android.intent.action.THEME_MANAGER");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				mLauncher.startActivity(intent);
			} catch (Exception e) {
				// Any earlier error toast is cancelled first, so repeated failures replace the
				// message instead of queueing it.
				if(mToast!=null){
					mToast.cancel();
					mToast=null;
				}
				mToast = Toast.makeText(mLauncher, mLauncher.getString(R.string.theme_starterror), Toast.LENGTH_SHORT);
				mToast.show();
				e.printStackTrace();
			}
			return;
		}
		mLauncher.setCurrentTheme(mThemePackage, false);
	}
	
	/**
	 * Returns true only when this package matches the current theme; mInUsing is set to true on a
	 * match and left as it is otherwise, and refreshUsingSign assigns the return value anyway.
	 */
	public boolean isCurrentTheme() {
        boolean isCurrent = false;
        // The "more" entry is never marked current.
        if (isMorePreview(mMoreAction)) {
            mInUsing = false;
            return mInUsing;
        }
        if (Setting.getThemePackage().equals(mThemePackage)) {
            mInUsing = true;
            isCurrent = mInUsing;
        }
        return isCurrent;
    }
	
	@Override
	public boolean isMorePreview(String action) {
		// Any non-null, non-empty action marks the "more" entry.
		return (action != null && !"".equals(action)) ? true : false;
	}
	
	public void setPath(String path) {
		mPath = path;
    }
}
