/*
 * WebView that reports touch and scroll changes to one ObservableScrollViewCallbacks listener,
 * with the scroll offset and a direction. It mirrors ObservableScrollView, with three differences.
 * Its save and restore are real overrides that the framework calls, equal offsets report STOP, and
 * up and cancel share one path that never sends onUpMotionEvent.
 */
package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

	private ObservableScrollViewCallbacks mCallbacks;
    /**
     * Null until the first scroll change while a listener is set; after that it is always one of
     * the three values.
     */
    private ScrollState mScrollState;
    private boolean mFirstScroll;
    private boolean mDragging;
    private int mPrevScrollY;
    private int mScrollY;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getCurrentScrollY() {
        return mScrollY;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Casts, so it expects the state this class's onSaveInstanceState produced.
        ObservableWebView$SavedState ss = (ObservableWebView$SavedState) state;
        mPrevScrollY = ss.prevScrollY;
        mScrollY = ss.scrollY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ObservableWebView$SavedState ss = new ObservableWebView$SavedState(superState);
        ss.prevScrollY = mPrevScrollY;
        ss.scrollY = mScrollY;
        return ss;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mCallbacks != null) {
            mScrollY = y;
            // Taken before the reset, so only the first scroll change after a down reports true.
            final boolean firstScroll = mFirstScroll;
            if (mFirstScroll) {
                mFirstScroll = false;
            }

            if (mPrevScrollY < y) {
                mScrollState = ScrollState.UP;
            } else if (y < mPrevScrollY) {
                mScrollState = ScrollState.DOWN;
            } else {
                // An unchanged offset, e.g. 200 to 200, reports STOP rather than keeping the last
                // direction.
                mScrollState = ScrollState.STOP;
            }
            mCallbacks.onScrollChanged(mScrollY, firstScroll, mDragging, mScrollState);
            // Stored after the callback, so the next change compares against this offset.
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
                case MotionEvent.ACTION_UP:
                // Both end the drag the same way; onUpMotionEvent is never sent from here.
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    break;
            }
        }
        // Always passes the event on, so WebView scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }
}
