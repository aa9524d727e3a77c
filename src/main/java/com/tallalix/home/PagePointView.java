package com.tallalix.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The row of dots under the pages, one per page, the current one lit. Sliding a finger along the
 * dots (seek bar mode) jumps to the page under the finger.
 */
public class PagePointView extends View {
    private static final int POINT_COLOR = 0x80ffffff;
    private static final int CURRENT_POINT_COLOR = 0xffffffff;

    private Launcher mLauncher;
    private PagedView mPagedView;
    private int mPageCount;
    private int mCurrentPage;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private boolean mSeekBarMode = false;

    public PagePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3f * density;
        mGap = 10f * density;
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    /** The paged view whose pages the dots show; null detaches it. */
    public void setPagedView(PagedView pagedView) {
        mPagedView = pagedView;
        if (pagedView != null) {
            update(pagedView.getPageCount(), pagedView.getNextPage());
        }
    }

    public PagedView getPagedView() {
        return mPagedView;
    }

    public void update(int pageCount, int currentPage) {
        if (pageCount != mPageCount || currentPage != mCurrentPage) {
            mPageCount = pageCount;
            mCurrentPage = currentPage;
            invalidate();
        }
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    private float firstPointX() {
        float total = (mPageCount - 1) * mGap;
        return (getWidth() - total) / 2f;
    }

    /** The page whose dot is nearest to x. */
    int pageAt(float x) {
        if (mPageCount <= 0) {
            return 0;
        }
        int page = Math.round((x - firstPointX()) / mGap);
        return Math.max(0, Math.min(mPageCount - 1, page));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = firstPointX();
        float y = getHeight() / 2f;
        for (int i = 0; i < mPageCount; i++) {
            mPaint.setColor(i == mCurrentPage ? CURRENT_POINT_COLOR : POINT_COLOR);
            canvas.drawCircle(x + i * mGap, y, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPagedView == null || mPageCount <= 1 || mPagedView.canNotEnterSeekBar()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mSeekBarMode = true;
                mPagedView.mInSeekbarMode = true;
                // fall through: the touched dot's page is shown at once
            case MotionEvent.ACTION_MOVE:
                if (mSeekBarMode) {
                    int page = pageAt(event.getX());
                    if (page != mPagedView.getNextPage()) {
                        mPagedView.snapToPage(page);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetSeekBarMode();
                return true;
        }
        return true;
    }

    /** Leaves seek bar mode; the pages stay where the finger left them. */
    public void resetSeekBarMode() {
        mSeekBarMode = false;
        if (mPagedView != null) {
            mPagedView.mInSeekbarMode = false;
        }
    }
}
