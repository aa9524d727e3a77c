/*
 * ScrollView that reports touch and scroll changes to one ObservableScrollViewCallbacks listener,
 * along with the scroll offset and a direction. A down event starts a drag, the next scroll change
 * reports firstScroll as true, and up or cancel ends the drag. Offsets and direction are tracked
 * only while a listener is set. The underscore-named save and restore methods are not View
 * overrides, so the owner calls them to carry both offsets through
 * ObservableScrollView$SavedState.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	/**
	 * First child, taken on each layout; null until the first layout pass.
	 */
	private View view;
    private ObservableScrollViewCallbacks mCallbacks;
    /**
     * Null until the offset first changes, and left as it was when an event keeps the same offset,
     * so it holds the last direction seen.
     */
    private ScrollState mScrollState;
    private boolean mFirstScroll;
    private boolean mDragging;
    private int mPrevScrollY;
    private int mScrollY;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void _onRestoreInstanceState(Parcelable state) {
        // Casts, so it expects a state made by _onSaveInstanceState.
        ObservableScrollView$SavedState ss = (ObservableScrollView$SavedState) state;
        mPrevScrollY = ss.prevScrollY;
        mScrollY = ss.scrollY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    public Parcelable _onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ObservableScrollView$SavedState ss = new ObservableScrollView$SavedState(superState);
        ss.prevScrollY = mPrevScrollY;
        ss.scrollY = mScrollY;
        return ss;
    }

    public int getCurrentScrollY() {
        return mScrollY;
    }

    /**
     * Valid only after onLayout has set view; before that it throws NullPointerException.
     */
    public int getViewMeasuredHeight(){
    	return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        view = getChildAt(0);        
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mScrollY = t;
            // Captured before the reset, so only the first scroll change after a down reports
            // true.
            final boolean firstScroll = mFirstScroll;
            if (mFirstScroll) {
                mFirstScroll = false;
            }
            // UP when the offset grows, e.g. 100 to 140; equal offsets leave the state unchanged.
            if (mPrevScrollY < t) {
                mScrollState = ScrollState.UP;
            } else if (t < mPrevScrollY) {
                mScrollState = ScrollState.DOWN;
            }
            mCallbacks.onScrollChanged(mScrollY, firstScroll, mDragging, mScrollState);
            // Updated after the callback, so the next event compares against this offset.
            mPrevScrollY = mScrollY;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDragging = true;
                    mFirstScroll = true;
                    mCallbacks.onDownMotionEvent();
                    break;
                // onUpMotionEvent fires before mDragging is cleared, then onUpOrCancelMotionEvent;
                // a cancel gets only the latter.
                case MotionEvent.ACTION_UP:
                	mCallbacks.onUpMotionEvent();
                    mDragging = false;
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    break;
            }
        }
        // Events are always passed on, so scrolling works with or without a listener.
        return super.onTouchEvent(ev);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    
}
