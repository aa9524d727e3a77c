package com.tallalix.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * The scrolling area of an open folder: it holds the folder's grid (a CellLayout), shows at most
 * MAX_VISIBLE_ROWS rows of it and scrolls the rest; while an item is dragged near its top or
 * bottom edge it keeps scrolling that way.
 */
public class FolderScroller extends ScrollView {
    /** Rows shown before the grid scrolls. */
    static final int MAX_VISIBLE_ROWS = 4;
    private static final int DRAG_SCROLL_STEP = 12;
    private static final int DRAG_SCROLL_DELAY = 16;

    /** checkFolderScrollDirection: no scroll, scroll up, scroll down. */
    static final int SCROLL_NONE = 0;
    static final int SCROLL_UP = 1;
    static final int SCROLL_DOWN = 2;

    private CellLayout mContent;
    private int mDragScrollDirection = SCROLL_NONE;
    private int mSmoothScrollTargetY = -1;
    private final Runnable mDragScroll = new Runnable() {
        public void run() {
            if (mDragScrollDirection == SCROLL_UP) {
                smoothScrollBy(0, -DRAG_SCROLL_STEP);
            } else if (mDragScrollDirection == SCROLL_DOWN) {
                smoothScrollBy(0, DRAG_SCROLL_STEP);
            } else {
                return;
            }
            postDelayed(this, DRAG_SCROLL_DELAY);
        }
    };

    public FolderScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = (CellLayout) getChildAt(0);
    }

    public CellLayout getFolderContent() {
        return mContent;
    }

    /** Cell size of the folder grid: the launcher's cells. */
    public void setContentCellDimension() {
        if (mContent != null) {
            mContent.mOriginalCellWidth = Launcher.getCellWidth();
            mContent.mOriginalCellHeight = Launcher.getCellHeight();
        }
    }

    public int getContentCellHeight() {
        return mContent != null && mContent.getCellHeight() > 0 ? mContent.getCellHeight() : Launcher.getCellHeight();
    }

    /** Width of all columns plus this view's padding. */
    public int getDesiredWidth() {
        int countX = mContent != null ? mContent.getCellCountX() : 0;
        return getPaddingLeft() + getPaddingRight() + countX * Launcher.getCellWidth();
    }

    /** Height of the rows shown (at most MAX_VISIBLE_ROWS) plus this view's padding. */
    public int getDesiredHeight() {
        int rows = mContent != null ? Math.min(MAX_VISIBLE_ROWS, mContent.getCellCountY()) : 0;
        return getPaddingTop() + getPaddingBottom() + rows * Launcher.getCellHeight();
    }

    public int getFirstChildPaddingLeft() {
        return getPaddingLeft() + (mContent != null ? mContent.getPaddingLeft() : 0);
    }

    public int getFirstChildPaddingTop() {
        return getPaddingTop() + (mContent != null ? mContent.getPaddingTop() : 0);
    }

    /** Scrolls so that pixel row y of the grid is in view, taking about duration ms. */
    public void smoothScroll(int y, int duration) {
        mSmoothScrollTargetY = Math.max(0, y - getContentCellHeight());
        smoothScrollTo(0, mSmoothScrollTargetY);
    }

    public void cancelSmoothScroll() {
        mSmoothScrollTargetY = -1;
        smoothScrollBy(0, 0);
    }

    /** While a drag is near an edge (SCROLL_UP / SCROLL_DOWN) the grid keeps scrolling that way. */
    public void checkFolderScrollDirection(int direction) {
        if (direction == mDragScrollDirection) {
            return;
        }
        mDragScrollDirection = direction;
        removeCallbacks(mDragScroll);
        if (direction != SCROLL_NONE) {
            post(mDragScroll);
        }
    }

    public void cancelDragScroll() {
        mDragScrollDirection = SCROLL_NONE;
        removeCallbacks(mDragScroll);
    }

    /** The grid's items that are (partly) in view, each asked to redraw. */
    public ArrayList<View> getAndInvalidateVisibleItems() {
        ArrayList<View> visible = new ArrayList<View>();
        if (mContent == null) {
            return visible;
        }
        Rect view = new Rect(0, getScrollY(), getWidth(), getScrollY() + getHeight());
        Rect child = new Rect();
        for (int i = 0; i < mContent.getChildCount(); i++) {
            View v = mContent.getChildAt(i);
            v.getHitRect(child);
            child.offset(mContent.getLeft(), mContent.getTop());
            if (Rect.intersects(view, child)) {
                v.invalidate();
                visible.add(v);
            }
        }
        return visible;
    }
}
