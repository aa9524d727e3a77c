package com.tallalix.widget.newspage.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row of banner pages shown one at a time, each as wide as the banner. Once its data is ready
 * and auto scroll is started, it moves to the next page every few seconds and wraps from the last
 * page to the first. While it may scroll, a horizontal swipe moves one page either way.
 */
public class AutoScrollLoopBanner extends ViewGroup {
    private static final long SCROLL_INTERVAL = 4000;

    public interface OnPageSwitchListener {
        void switchPage(int position);
    }

    private int mCurrentPage;
    private boolean mDataReady;
    private boolean mCanScroll = true;
    private boolean mAutoScrolling;
    private OnPageSwitchListener mPageSwitchListener;
    private float mDownX;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoScrolling && mDataReady && mCanScroll && getChildCount() > 1) {
                setCurrentPage((mCurrentPage + 1) % getChildCount());
                postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public AutoScrollLoopBanner(Context context) {
        super(context);
    }

    public AutoScrollLoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollLoopBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDataReady(boolean ready) {
        mDataReady = ready;
    }

    public void setBannerCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void setPageSwitchListener(OnPageSwitchListener listener) {
        mPageSwitchListener = listener;
    }

    public void startAutoScroll() {
        removeCallbacks(mScrollRunnable);
        mAutoScrolling = true;
        postDelayed(mScrollRunnable, SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        mAutoScrolling = false;
        removeCallbacks(mScrollRunnable);
    }

    /** Shows the page; an index out of range is ignored. */
    public void setCurrentPage(int page) {
        if (page < 0 || page >= getChildCount()) {
            return;
        }
        mCurrentPage = page;
        scrollTo(page * getWidth(), 0);
        if (mPageSwitchListener != null) {
            mPageSwitchListener.switchPage(page);
        }
    }

    /** The page whose centre is closest to the banner's centre. */
    public int getPageNearestToCenterOfScreen() {
        int width = getWidth();
        if (width == 0 || getChildCount() == 0) {
            return mCurrentPage;
        }
        int page = (getScrollX() + width / 2) / width;
        return Math.max(0, Math.min(page, getChildCount() - 1));
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mCurrentPage = 0;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return mCanScroll && getChildCount() > 1 && ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mCanScroll && getChildCount() > 1) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                int count = getChildCount();
                setCurrentPage((mCurrentPage + (dx < 0 ? 1 : count - 1)) % count);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(mCurrentPage * width, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
