/*
 * Preview adapter for the widget panel: the constructor seeds the list with a more tile and a
 * shortcut tile, then starts a WidgetPreviewLoader that appends the widget previews and
 * recommended tiles when it finishes. recycle cancels a loader that is still running before the
 * base cleanup. The list-taking constructor starts no loader.
 */
package com.tallalix.home;

import com.tallalix.home.recommend.RecommendAdapter;

import java.util.ArrayList;

public class WidgetPreviewAdapter extends PreviewAdapter {
    private WidgetPreviewLoader mWidgetPreviewLoader = null;

    public WidgetPreviewAdapter(Launcher launcher) {
        super(launcher);
        mPreviewList.add(createMorePreview());
        mPreviewList.add(createShortcutPreview());
        if(mWidgetPreviewLoader == null)  {
        	// Any exception while creating or starting the loader is swallowed, leaving only the
        	// two fixed tiles.
        	try {
        		mWidgetPreviewLoader = new WidgetPreviewLoader(WidgetPreviewAdapter.this);
				mWidgetPreviewLoader.execute();
			} catch (Exception e) {
			}
        }
    }

    public WidgetPreviewAdapter(ArrayList<PreviewItem> previews, Launcher launcher) {
        super(previews, launcher);
    }

	private WidgetPreviewItem createMorePreview() {
    	WidgetPreviewItem item = new WidgetPreviewItem();
        item.mThumbnail = mLauncher.getResources().getDrawable(
                R.drawable.more_app);
        item.mTitle = mLauncher.getString(R.string.app_more);
        item.setLauncher(mLauncher);
        item.mInUsing = false;
        // The action string tells the more tile from the shortcut tile; neither tile accepts long
        // clicks.
        item.mMoreAction = "more";
        item.mIsCanLongClick = false;
        return item;
    }
    
    /**
     * The loader calls this after the widgets: the recommended tiles (RecommendAdapter's list)
     * follow them.
     */
    final void createRecommendItem(ArrayList<PreviewItem> previews) {
        // A null list is ignored; RecommendAdapter also receives the list it is appended to.
        if (previews != null) {
            previews.addAll(new RecommendAdapter(previews, mLauncher).loadAppRecommendPreviews(mLauncher));
        }
    }

    private WidgetPreviewItem createShortcutPreview(){
        WidgetPreviewItem item = new WidgetPreviewItem();
        item.mThumbnail = mLauncher.getResources().getDrawable(
                R.drawable.more_shortcut);
        item.mTitle = mLauncher.getString(R.string.shortcuts);
        item.setLauncher(mLauncher);
        item.mInUsing = false;
        item.mMoreAction = "shortcut";
        item.mIsCanLongClick = false;
        return item;
    }

    @Override
   	public void recycle() {
		// cancel(true) leads the loader's onCancelled to call recycle again; the field is already
		// null by then, so that second call goes straight to the base cleanup.
		if(mWidgetPreviewLoader != null && !mWidgetPreviewLoader.isCancelled()) {
			mWidgetPreviewLoader.cancel(true);
			mWidgetPreviewLoader = null;
		}
		super.recycle();
    }
}
