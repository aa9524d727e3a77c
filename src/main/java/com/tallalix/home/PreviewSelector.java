/*
 * Builds a preview list adapter by loading items through an overridable hook and batches adapter
 * change notifications so the view refreshes once per few added items.
 */
package com.tallalix.home;

public class PreviewSelector {

    protected Launcher mLauncher;
    protected PreviewAdapter mPreviewAdapter;
    /**
     * Must not be zero, because isNeedReflseh takes the count modulo this value.
     */
    protected int ONCE_FRESH_COUNT = 3; // 每加载3个刷新一次
    private static final String TAG = PreviewSelector.class.getSimpleName();
    private static final boolean DEBUG = false;

    public PreviewSelector(Launcher launcher) {
        mLauncher = launcher;
        mPreviewAdapter = new PreviewAdapter(mLauncher);
        loadPreivew();
    }

    protected void addPreivew(PreviewItem item) {
        addPreivew(item, false);
    }

    protected void addPreivew(PreviewItem item, boolean isRefresh) {
        mPreviewAdapter.add(item);
        // With the default of 3, adding the third item gives 3 % 3 == 0 and triggers a notify,
        // while the fourth waits unless isRefresh is set.
        final boolean isNeedRefresh = isNeedReflseh(mPreviewAdapter.getCount());

        if (isRefresh || isNeedRefresh) {
            mPreviewAdapter.notifyDataSetChanged();
        }
    }

    public PreviewAdapter getAdapter() {
        return mPreviewAdapter;
    }

    protected boolean isNeedReflseh(int count) {
        if (count % ONCE_FRESH_COUNT == 0) {
            return true;
        }
        return false;
    }

    protected void loadPreivew() {

    }

    /**
     * Clearing first lets the load hook rebuild the list from empty.
     */
    public void reset() {
        mPreviewAdapter.clear();

        loadPreivew();
    }

}
