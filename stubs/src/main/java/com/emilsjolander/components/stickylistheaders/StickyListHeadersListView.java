package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for StickyListHeaders' StickyListHeadersListView (see StickyListHeadersAdapter for
 * why): a ListView of the adapter's rows, positions as the adapter's; the section headers are
 * not pinned or drawn.
 */
public class StickyListHeadersListView extends ListView {
    private boolean mAreHeadersSticky = true;
    private boolean mDrawingListUnderStickyHeader = false;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        mAreHeadersSticky = areHeadersSticky;
    }

    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        mDrawingListUnderStickyHeader = drawingListUnderStickyHeader;
    }
}
