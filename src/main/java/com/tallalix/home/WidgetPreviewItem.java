package com.tallalix.home;

import android.graphics.drawable.Drawable;

/**
 * A widget in the toggle bar: its picture is the provider's preview; a tap puts the widget on
 * the current page.
 */
public class WidgetPreviewItem extends PreviewItem {
    TallalixPendingAddWidgetInfo mWidgetInfo;

    public WidgetPreviewItem() {
        super(null, null);
    }

    /** What a drag of the entry carries: the widget to add, with its picture. */
    @Override
    public Object getTag() {
        if (mWidgetInfo != null) {
            mWidgetInfo.mDrawable = getThumbnail();
            return mWidgetInfo;
        }
        return this;
    }

    /** The provider's preview, made on first use. */
    @Override
    public Drawable getThumbnail() {
        if (mThumbnail == null && mWidgetInfo != null) {
            mThumbnail = PreviewUtils.createAppWidgetPreviewDrawable(mWidgetInfo, mLauncher);
        }
        return mThumbnail;
    }

    @Override
    public void handleOnClick() {
        if (mLauncher != null && mWidgetInfo != null) {
            mLauncher.addWidgetFromWidgetPicker(mWidgetInfo);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        mWidgetInfo = null;
    }
}
