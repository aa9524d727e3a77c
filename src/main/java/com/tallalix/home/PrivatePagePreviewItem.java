/*
 * Preview entry for one private-page widget, backed by the TallalixPendingAddWidgetInfo given to
 * setWidgetInfo. The thumbnail is built from that widget info the first time it is asked for and
 * is then cached in mThumbnail. Whether an item is the coming-soon placeholder is decided by
 * comparing its title with the olab_coming_soon string. A click on the placeholder shows a toast.
 * A click on any other item either adds a new private page and hands the widget to the launcher,
 * or reports that the widget is already added.
 */
package com.tallalix.home;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class PrivatePagePreviewItem extends PreviewItem {

	private static final String TAG = "WidgetPreviewItem";

	public Drawable mPointIcon;

	private TallalixPendingAddWidgetInfo mWidgetInfo;

	private Resources mRes = null;

	public PrivatePagePreviewItem() {
		super(null, null);
	}

	public PrivatePagePreviewItem(String title, Drawable thumbnail) {
		super(title, thumbnail);
	}

	public PrivatePagePreviewItem(String title, Drawable thumbnail, boolean inUsing) {
		super(title, thumbnail, inUsing);
	}

	/**
	 * Asks the launcher, by the widget provider's class name, whether this private page is already
	 * added. Returns false when no widget info or launcher is set.
	 */
	private boolean isUsingPage() {
		boolean result = false;
		if (mWidgetInfo != null && mLauncher != null) {
			final PendingAddWidgetInfo info = mWidgetInfo;
			result = mLauncher.isPrivatepageAdded(info.componentName.getClassName());
		}
		return result;
	}

	/**
	 * Recomputes mInUsing from the launcher on every call instead of returning the stored value.
	 */
	public boolean getInUsing() {
		mInUsing = isUsingPage();
		return mInUsing;
	}

	/**
	 * Copies the current thumbnail into the widget info so the returned tag carries its drawable.
	 * setWidgetInfo must have been called first.
	 */
	public Object getTag() {
		mWidgetInfo.mDrawable = getThumbnail();
		return mWidgetInfo;
	}

	/**
	 * The cache is filled once: after the first build from the widget info, later calls return
	 * mThumbnail. With no thumbnail and no widget info the result is null and nothing is cached.
	 */
	public Drawable getThumbnail() {
		Drawable thumbnail = null;
		if (mThumbnail != null) {
			thumbnail = mThumbnail;
		} else if (mWidgetInfo == null) {
			thumbnail = null;
		} else {
			mThumbnail = PreviewUtils.createAppWidgetPreviewDrawable(
					mWidgetInfo, mLauncher);
			thumbnail = mThumbnail;
		}

		return thumbnail;
	}

	public void handleOnClick() {
		if (mLauncher != null) {
			if (mRes == null)
				mRes = mLauncher.getResources();
			String title = mRes.getString(R.string.olab_coming_soon);
			// A coming-soon item only shows a toast. No page is added and onScreenChange is not
			// called.
			if (title.equals(mTitle)) {
				mLauncher.showToastMsg(mLauncher,
						mLauncher.getString(R.string.coming_soon_content), false);
			} else {
				final PendingAddWidgetInfo info = mWidgetInfo;
				// Adds the widget only when its provider is not yet on a private page. Otherwise
				// the already-added toast appears, but only if widget info exists.
				if (info != null && !mLauncher.isPrivatepageAdded(info.componentName.getClassName())) {
					final Workspace workspace = mLauncher.getWorkspace();
					final boolean hasNewsPage = mLauncher.hasNewsPage();
					// the private page goes after the news page when there is one
					final int screenIdx = hasNewsPage ? 1 : 0;
					// Creates the page first, then records the item id and widget info on the
					// workspace, then scrolls to screenIdx, for example index 1 when a news page
					// is present.
					if (workspace != null) {
						workspace.addNewPrivatePage(false);
						workspace.setWidgetPosition(mId);
						workspace.setWidgetInfo(mWidgetInfo);
						workspace.snapToPage(screenIdx, 700);
					}
					// Runs even when the workspace is null, with the same screen index that was
					// chosen above.
					mLauncher.addAppWidgetFromDrop(mWidgetInfo, -100L, 
							screenIdx, null, null, true);
				} else {
					if (info != null) {
						mLauncher.showToastMsg(mLauncher,
							mLauncher.getString(R.string.private_widget_added), false);
					}
				}
				// Runs after both the add branch and the already-added branch.
				mLauncher.onScreenChange();
			}
		}
	}

	/**
	 * Resets the item so it cannot be long-clicked and shows its label.
	 */
	public void initState() {
		mIsCanLongClick = false;
		mIsNeedShowLabel = true;
	}

	public void recycle() {
		super.recycle();
		mWidgetInfo = null;
	}

	/**
	 * Marks the given widget info as private by writing to the caller's object, so the argument
	 * must be non-null.
	 */
	public void setWidgetInfo(TallalixPendingAddWidgetInfo widgetInfo) {
		mWidgetInfo = widgetInfo;
		mWidgetInfo.mIsPrivateWiget = true;
	}

	/**
	 * Shows a toast only for items whose title differs from the coming-soon string. mRes is
	 * fetched lazily here, the same way as in handleOnClick.
	 */
	public void showMsgWhenAdded() {
		if (mRes == null)
			mRes = mLauncher.getResources();
		if (!mRes.getString(R.string.olab_coming_soon).equals(mTitle)) {
			String mHasAdded = mLauncher.getResources().getString(
					2131296327);
			mLauncher.showToastMsg(mLauncher, mHasAdded, false);
		}
	}

}
