/*
 * Represents one recommended app in the picker and connects a tap to the launcher. getInUsing asks
 * the launcher whether this URL and component are already placed. handleOnClick builds an
 * ApplicationInfo from the stored fields and passes it, with the type, to addRecommendItem; if a
 * cell was assigned, it stores a row through RecommendUtils. The adapter fills the fields with
 * setters after construction.
 */
package com.tallalix.home.recommend;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tallalix.freemelite.cn.R;
import com.tallalix.home.ApplicationInfo;
import com.tallalix.home.PreviewItem;
import com.tallalix.home.theme.ThemeManager;

public class RecommendPreviewItem extends PreviewItem {
	private String mUrl;
	private String mClass;
	private int mIconResId;
	/**
	 * Stays -1 for items made by the no-argument or two-argument constructors.
	 */
	private int mType = -1;
	private int mSpanX, mSpanY;

	public RecommendPreviewItem() {
		super(null, null);
	}

	public RecommendPreviewItem(String title, Drawable thumb) {
		this(title, thumb, -1, false);
	}

	public RecommendPreviewItem(String title, Drawable thumb, int recommendId, boolean selected) {
		super(title, thumb, selected);
		mType = recommendId;
	}

	@Override
	public boolean getInUsing() {
		if (mClass == null) {
			// With no class set, an empty package and class name are passed instead of null.
			return mLauncher.isRecommendItemAdded(mUrl, new ComponentName("", ""));
		} else {
			return mLauncher.isRecommendItemAdded(mUrl, ComponentName.unflattenFromString(mClass));
		}
	}

	@Override
	public void handleOnClick() {
		ApplicationInfo app = new ApplicationInfo();
		app.setActivity(ComponentName.unflattenFromString(mClass),
				Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		app.itemType = 2001;
		app.title = mTitle;
		// The cast needs the icon resource to be a bitmap drawable.
		app.iconBitmap = ((BitmapDrawable) mLauncher.getResources().getDrawable(mIconResId)).getBitmap();
		app.url = mUrl;
		app.spanX = mSpanX;
		app.spanY = mSpanY;
		app.uninstallable = true;
		mLauncher.addRecommendItem(app, mType);
		// The tile placed on a page is kept as its recommenditems row.
		if (app.cellX >= 0) {
			RecommendItem item = new RecommendItem();
			item.title = mTitle;
			item.url = mUrl;
			item.packageName = app.componentName.getPackageName();
			item.iconBitmap = app.iconBitmap;
			RecommendUtils.addOrModifyItemInDatabase(mLauncher, item, app.cellX, app.cellY);
		}
	}

	/**
	 * The class must be in flattened "package/class" form; the current thumbnail and mLauncher
	 * must already be set, since both are passed to ThemeManager.
	 */
	public void setClass(String cls) {
		mClass = cls;
		ComponentName recommend = ComponentName.unflattenFromString(mClass);
		mThumbnail = ThemeManager.instance(mLauncher).getDrawable(mThumbnail, recommend);
	}

	public void setIconResId(int iconResId) {
		mIconResId = iconResId;
	}

	public void setSpans(int x, int y) {
		mSpanX = x;
		mSpanY = y;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	@Override
	public void showMsgWhenAdded() {
		Resources res = mLauncher.getResources();
		// Type 2 gets one message; any other type gets a second one, unless the title equals the
		// coming-soon string, in which case no toast is shown.
		if (mType == 2) {
			mLauncher.showToastMsg(2131296957);
		} else if (!res.getString(R.string.olab_coming_soon).equals(mTitle)) {
			mLauncher.showToastMsg(2131296953);
		}

	}

}
