/*
 * An OLab entry whose label is hidden and whose click dispatches on the inherited mId. Ids 0 and 1
 * pass Tog_title.PRIVATE and Tog_title.LIVEWEATHER to Launcher.handleOnClick; any other id shows
 * the coming-soon toast.
 */
package com.tallalix.home;

import android.graphics.drawable.Drawable;

public class OLabPreviewItem extends PreviewItem {

    private static final String TAG = "OLabPreviewItem";

    public OLabPreviewItem() {
        super(null, null);
    }

    public OLabPreviewItem(String title, Drawable thumbnail) {
        super(title, thumbnail);
    }

    public OLabPreviewItem(String title, Drawable thumbnail, boolean isUse) {
        super(title, thumbnail, isUse);
    }

    @Override
    public void initState() {
        mIsNeedShowLabel = false;
    }

    @Override
    public Drawable getThumbnail() {
        return mThumbnail != null ? mThumbnail : null;
    }

    @Override
    public void handleOnClick() {
        switch (mId) {
            case 0:
                mLauncher.handleOnClick(Launcher.Tog_title.PRIVATE);
                break;
            case 1:
                mLauncher.handleOnClick(Launcher.Tog_title.LIVEWEATHER);
                break;
            default:
                mLauncher.showToastMsg(mLauncher, mLauncher.getString(R.string.coming_soon_content), false);
        }

    }
}
