/*
 * Preview adapter for private pages. When it is built with a Launcher, it starts a
 * PrivatePagePreviewLoader right away, and recycle stops that loader again. The constructor that
 * takes a list starts no loader. addComingSoonPreview appends a placeholder entry with a fixed
 * title and picture and no label.
 */
package com.tallalix.home;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class PrivatePagePreviewAdapter extends PreviewAdapter {

	public static final String NEWS_PAGE_WIDGET_CLASSENAME = "com.tallalix.widget.newspage.PrivateNewsWidgetProvider";

	public boolean mIsFirst = false;
	private PrivatePagePreviewLoader mPrivatePagePreviewLoader = null;

	public PrivatePagePreviewAdapter(Launcher launcher) {
		this(launcher, false);
	}

	/**
	 * Sets the inherited ONCE_FRESH_COUNT to 10 before starting the loader. Any exception while
	 * creating or starting the loader is only printed, and construction goes on.
	 */
	public PrivatePagePreviewAdapter(Launcher launcher, boolean isFirst) {
		super(launcher);
		mIsFirst = isFirst;
		ONCE_FRESH_COUNT = 10;
		if (mPrivatePagePreviewLoader == null) {
			try {
				mPrivatePagePreviewLoader = new PrivatePagePreviewLoader(this);
				mPrivatePagePreviewLoader.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public PrivatePagePreviewAdapter(ArrayList<PreviewItem> previewList,
			Launcher launcher) {
		super(previewList, launcher);
	}

	/**
	 * Does nothing when mLauncher is null. Otherwise the placeholder goes to the end of
	 * mPreviewList with its label hidden.
	 */
	final void addComingSoonPreview() {
		if (mLauncher != null) {
			Resources res = mLauncher.getResources();
			String title = res.getString(R.string.olab_coming_soon);
			Drawable thumbnail = res
					.getDrawable(R.drawable.private_page_coming_soon);
			PrivatePagePreviewItem item = new PrivatePagePreviewItem(title,
					thumbnail);
			item.mIsNeedShowLabel = false;
			item.setLauncher(mLauncher);
			mPreviewList.add(item);
		}
	}

	@Override
	public void recycle() {
		// Only a loader that is not already cancelled gets cancelled and released; an already
		// cancelled loader keeps its reference. The base recycle runs in every case.
		if (mPrivatePagePreviewLoader != null
				&& !mPrivatePagePreviewLoader.isCancelled()) {
			mPrivatePagePreviewLoader.cancel(true);
			mPrivatePagePreviewLoader = null;
		}
		super.recycle();
	}

}
