package com.tallalix.widget.newspage.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A banner that shows one of its children at a time and, while auto scroll runs, turns to the
 * next one every few seconds, coming back to the first after the last. A horizontal fling turns
 * the page by hand when scrolling is allowed.
 */
public class AutoScrollLoopBanner extends FrameLayout {
    public interface OnPageSwitchListener {
        void switchPage(int position);
    }

    private static final long SCROLL_INTERVAL = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnPageSwitchListener mPageSwitchListener;
    private int mCurrentPage = 0;
    private boolean mAutoScroll = false;
    private boolean mCanScroll = true;
    private float mDownX;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoScroll && getChildCount() > 1) {
                setCurrentPage((mCurrentPage + 1) % getChildCount());
                mHandler.postDelayed(this, SCROLL_INTERVAL);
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

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(getChildCount() - 1 == mCurrentPage ? VISIBLE : GONE);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (mCurrentPage >= getChildCount()) {
            mCurrentPage = 0;
            if (getChildCount() > 0) {
                setCurrentPage(0);
            }
        }
    }

    public void setCurrentPage(int page) {
        if (page < 0 || page >= getChildCount()) {
            return;
        }
        mCurrentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? VISIBLE : GONE);
        }
        if (mPageSwitchListener != null) {
            mPageSwitchListener.switchPage(page);
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page shown, the one nearest the centre of the screen. */
    public int getPageNearestToCenterOfScreen() {
        return mCurrentPage;
    }

    public void setPageSwitchListener(OnPageSwitchListener listener) {
        mPageSwitchListener = listener;
    }

    public void setBannerCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        mHandler.removeCallbacks(mScrollRunnable);
        mHandler.postDelayed(mScrollRunnable, SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollRunnable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mCanScroll && getChildCount() > 1) {
            float dx = ev.getX() - mDownX;
            if (Math.abs(dx) > getWidth() / 4f && getWidth() > 0) {
                int n = getChildCount();
                setCurrentPage(dx < 0 ? (mCurrentPage + 1) % n : (mCurrentPage + n - 1) % n);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mScrollRunnable);
    }
}
