package com.tallalix.home;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.tallalix.home.effect.EffectController;

/**
 * A row of full-size pages scrolled sideways: the workspace and the screen preview. Pages are
 * laid out side by side, each as wide as this view plus the page margin; a swipe moves to the
 * neighbouring page, a slow drag snaps to the page nearest to the scroll position.
 */
public abstract class PagedView extends ViewGroup implements DragScroller {
    /** The state of the pages: normal, or shrunk while an item is dragged (spring loaded). */
    public enum State {
        NORMAL,
        SPRING_LOADED
    }

    /** Told when another page becomes the current one. */
    public interface PageSwitchListener {
        void onPageSwitch(View newPage, int newPageIndex);
    }

    /** Fast at the start, slow at the end: the zoom of the launcher's show/hide animations. */
    public static class ZoomInInterpolator implements TimeInterpolator {
        private final float mFactor;

        public ZoomInInterpolator() {
            this(1.5f);
        }

        public ZoomInInterpolator(float factor) {
            mFactor = factor;
        }

        public float getInterpolation(float input) {
            return (float) (1.0f - Math.pow(1.0f - input, 2 * mFactor));
        }
    }

    protected static final int INVALID_PAGE = -1;
    protected static final int INVALID_POINTER = -1;

    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    protected static final int TOUCH_STATE_PREV_PAGE = 2;
    protected static final int TOUCH_STATE_NEXT_PAGE = 3;

    /** A swipe at least this fast (dips per second) moves to the next page. */
    private static final int MIN_FLING_VELOCITY = 500;
    /** Without a fling, the page changes once the drag passed this part of the page width. */
    private static final float SIGNIFICANT_MOVE_THRESHOLD = 0.4f;
    protected static final int PAGE_SNAP_ANIMATION_DURATION = 550;
    private static final int MAX_PAGE_SNAP_DURATION = 750;

    public Launcher mLauncher;
    protected int mCurrentPage;
    protected int mNextPage = INVALID_PAGE;
    protected int mLastPageForVibrate = INVALID_PAGE;
    protected int mDefaultPage = 0;
    protected Scroller mScroller;
    private ElasticInterpolator mScrollInterpolator;
    protected EffectController mScrollEffect;
    protected boolean mIsDataReady = false;
    protected int mCellCountX = 0;
    protected int mCellCountY = 0;
    protected int mPageSpacing = 0;
    protected int mPageLayoutPaddingLeft = 0;
    protected int mPageLayoutPaddingRight = 0;

    protected int mTouchState = TOUCH_STATE_REST;
    protected int mTouchSlop;
    private int mMinFlingVelocity;
    private int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    protected float mDownMotionX;
    protected float mLastMotionX;
    protected float mLastMotionY;
    protected float mTotalMotionX;
    protected int mActivePointerId = INVALID_POINTER;
    protected boolean mAllowLongPress = true;
    protected boolean mIsPageMoving = false;
    /** False while the launcher does not take touches (a drag, a state change). */
    protected boolean mIsSwitchingState = false;
    protected boolean mPlayEffectPreview = false;
    protected boolean mFadeInAdjacentScreens = false;
    protected boolean mInSeekbarMode = false;

    protected boolean mHasScrollIndicator = true;
    protected PagePointView mScrollIndicator;
    protected PageSwitchListener mPageSwitchListener;
    private final int[] mTempVisiblePagesRange = new int[2];

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof Launcher) {
            mLauncher = (Launcher) context;
        }
        mScrollInterpolator = new ElasticInterpolator();
        mScroller = new Scroller(context, mScrollInterpolator);
        mCurrentPage = 0;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        float density = getResources().getDisplayMetrics().density;
        mMinFlingVelocity = (int) (MIN_FLING_VELOCITY * density);
        setHapticFeedbackEnabled(false);
    }

    // ---- pages

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /** The page a running scroll ends on, else the current page. */
    public int getNextPage() {
        return (mNextPage != INVALID_PAGE) ? mNextPage : mCurrentPage;
    }

    /** Width of one page step: the page plus the gap between pages. */
    public int getPageTotWidth(boolean withSpacing) {
        return getMeasuredWidth() + (withSpacing ? mPageSpacing : 0);
    }

    protected int getScrollForPage(int index) {
        return index * getPageTotWidth(true);
    }

    /** Jumps to the page without animation. */
    public void setCurrentPage(int currentPage) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (getChildCount() == 0) {
            return;
        }
        int old = mCurrentPage;
        mCurrentPage = Math.max(0, Math.min(currentPage, getPageCount() - 1));
        scrollTo(getScrollForPage(mCurrentPage), 0);
        updateScrollingIndicatorPosition();
        if (old != mCurrentPage) {
            notifyPageSwitchListener();
        }
        invalidate();
    }

    public void setPageSwitchListener(PageSwitchListener pageSwitchListener) {
        mPageSwitchListener = pageSwitchListener;
        if (mPageSwitchListener != null) {
            mPageSwitchListener.onPageSwitch(getPageAt(mCurrentPage), mCurrentPage);
        }
    }

    public PageSwitchListener getPageSwitchListener() {
        return mPageSwitchListener;
    }

    protected void notifyPageSwitchListener() {
        if (mPageSwitchListener != null) {
            mPageSwitchListener.onPageSwitch(getPageAt(mCurrentPage), mCurrentPage);
        }
    }

    /** Gap between pages and the room left and right of each page. */
    public void setCommonPageMargin(int pageSpacing, int pagePadding) {
        mPageSpacing = pageSpacing;
        mPageLayoutPaddingLeft = pagePadding;
        mPageLayoutPaddingRight = pagePadding;
        requestLayout();
    }

    /** Pages wrap around from the last to the first; off here. */
    public boolean isLoopingEnabled() {
        return false;
    }

    // ---- states asked by the effects and the launcher

    public boolean isPageMoving() {
        return mIsPageMoving;
    }

    public boolean isScrolling() {
        return mTouchState == TOUCH_STATE_SCROLLING || !mScroller.isFinished();
    }

    public int getTouchState() {
        return mTouchState;
    }

    public boolean isSwitchingState() {
        return mIsSwitchingState;
    }

    /** True when no page scroll is running and the pages rest where they belong. */
    public boolean isInResetState() {
        return mScroller.isFinished() && mTouchState == TOUCH_STATE_REST
                && getScrollX() == getScrollForPage(mCurrentPage);
    }

    public boolean isInSeekbarMode() {
        return mInSeekbarMode;
    }

    /** A page that cannot hold the seek bar (the preview) says so here. */
    public boolean canNotEnterSeekBar() {
        return false;
    }

    public boolean isPlayEffectPreview() {
        return mPlayEffectPreview;
    }

    public boolean getFadeInAdjacentScreens() {
        return mFadeInAdjacentScreens;
    }

    /** Fast drawing (no effect layers) while the scroller runs a snap. */
    public boolean isFastDrawing() {
        return !mScroller.isFinished();
    }

    public boolean allowLongPress() {
        return mAllowLongPress;
    }

    public void setAllowLongPress(boolean allowLongPress) {
        mAllowLongPress = allowLongPress;
    }

    /** First and last index of the pages that are (partly) on screen. */
    public void getVisiblePages(int[] range) {
        int count = getChildCount();
        if (count == 0) {
            range[0] = -1;
            range[1] = -1;
            return;
        }
        int step = Math.max(1, getPageTotWidth(true));
        int left = getScrollX();
        int right = left + getMeasuredWidth();
        int first = Math.max(0, Math.min(count - 1, left / step));
        int last = Math.max(0, Math.min(count - 1, (right - 1) / step));
        range[0] = first;
        range[1] = last;
    }

    /**
     * How far the page is from the screen centre: 0 when centred, -1 a page to the left, 1 a
     * page to the right, clamped to [-1, 1].
     */
    public float getScrollProgress(int screenCenter, View v, int page) {
        int halfScreenSize = getMeasuredWidth() / 2;
        int totalDistance = Math.max(1, getPageTotWidth(true));
        int delta = screenCenter - (getScrollForPage(page) + halfScreenSize);
        float scrollProgress = delta / (float) totalDistance;
        return Math.min(1.0f, Math.max(scrollProgress, -1.0f));
    }

    // ---- measuring and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = widthSize - mPageLayoutPaddingLeft - mPageLayoutPaddingRight
                - getPaddingLeft() - getPaddingRight();
        int childHeight = heightSize - getPaddingTop() - getPaddingBottom();
        int cw = MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cw, ch);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int step = getPageTotWidth(true);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childLeft = i * step + mPageLayoutPaddingLeft + getPaddingLeft();
            int childTop = getPaddingTop();
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
        // A layout while the pages rest puts the current page in view (pages may have been
        // added or removed); a layout during a drag or a snap leaves the scroll alone.
        if (mScroller.isFinished() && mTouchState == TOUCH_STATE_REST && count > 0) {
            mCurrentPage = Math.max(0, Math.min(mCurrentPage, count - 1));
            scrollTo(getScrollForPage(mCurrentPage), 0);
            updateScrollingIndicatorPosition();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollEffect != null) {
            mScrollEffect.doScreenScrolled(l, false);
        }
    }

    @Override
    public void computeScroll() {
        computeScrollHelper();
    }

    /** Moves one step of a running snap; when it has ended, the target page becomes current. */
    protected boolean computeScrollHelper() {
        if (mScroller.computeScrollOffset()) {
            if (getScrollX() != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            postInvalidate();
            return true;
        } else if (mNextPage != INVALID_PAGE) {
            int old = mCurrentPage;
            mCurrentPage = Math.max(0, Math.min(mNextPage, getPageCount() - 1));
            mNextPage = INVALID_PAGE;
            if (old != mCurrentPage) {
                notifyPageSwitchListener();
            }
            if (mTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
            updateScrollingIndicatorPosition();
            return true;
        }
        return false;
    }

    protected void pageBeginMoving() {
        if (!mIsPageMoving) {
            mIsPageMoving = true;
            onPageBeginMoving();
        }
    }

    protected void pageEndMoving() {
        if (mIsPageMoving) {
            mIsPageMoving = false;
            onPageEndMoving();
        }
    }

    protected void onPageBeginMoving() {
        showScrollingIndicator(false);
    }

    protected void onPageEndMoving() {
        hideScrollingIndicator(false);
    }

    // ---- snapping

    public void snapToPage(int whichPage) {
        snapToPage(whichPage, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void snapToPage(int whichPage, int duration) {
        whichPage = Math.max(0, Math.min(whichPage, getPageCount() - 1));
        int delta = getScrollForPage(whichPage) - getScrollX();
        snapToPage(whichPage, delta, duration);
    }

    protected void snapToPage(int whichPage, int delta, int duration) {
        mNextPage = whichPage;
        pageBeginMoving();
        View focused = getFocusedChild();
        if (focused != null && whichPage != mCurrentPage && focused == getPageAt(mCurrentPage)) {
            focused.clearFocus();
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // The farther the snap, the less the elastic end overshoots.
        int pages = Math.abs(whichPage - mCurrentPage);
        mScrollInterpolator.setDistance(pages);
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.min(duration, MAX_PAGE_SNAP_DURATION));
        invalidate();
    }

    /** Snaps to the page whose left edge is nearest to the scroll position. */
    protected void snapToDestination() {
        int step = Math.max(1, getPageTotWidth(true));
        int page = (getScrollX() + step / 2) / step;
        snapToPage(page, PAGE_SNAP_ANIMATION_DURATION);
    }

    public void scrollLeft() {
        if (mScroller.isFinished()) {
            if (mCurrentPage > 0) {
                snapToPage(mCurrentPage - 1);
            }
        } else if (mNextPage > 0) {
            snapToPage(mNextPage - 1);
        }
    }

    public void scrollRight() {
        if (mScroller.isFinished()) {
            if (mCurrentPage < getChildCount() - 1) {
                snapToPage(mCurrentPage + 1);
            }
        } else if (mNextPage < getChildCount() - 1) {
            snapToPage(mNextPage + 1);
        }
    }

    // ---- drag scrolling (DragScroller)

    public boolean handleMotionEvent(MotionEvent event) {
        return onTouchEvent(event);
    }

    public boolean onEnterScrollArea(int x, int y, int direction) {
        return true;
    }

    public boolean onExitScrollArea() {
        return true;
    }

    // ---- touch

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** Starts a page scroll when the finger moved past the touch slop, sideways. */
    protected void determineScrollingStart(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float x = ev.getX(pointerIndex);
        float y = ev.getY(pointerIndex);
        int xDiff = (int) Math.abs(x - mLastMotionX);
        int yDiff = (int) Math.abs(y - mLastMotionY);
        if (xDiff > mTouchSlop && xDiff > yDiff) {
            mTouchState = TOUCH_STATE_SCROLLING;
            mTotalMotionX += Math.abs(mLastMotionX - x);
            mLastMotionX = x;
            pageBeginMoving();
            cancelCurrentPageLongPress();
        }
    }

    /** A scroll that started takes the touch from the icon under the finger. */
    protected void cancelCurrentPageLongPress() {
        if (mAllowLongPress) {
            mAllowLongPress = false;
            View currentPage = getPageAt(mCurrentPage);
            if (currentPage != null) {
                currentPage.cancelLongPress();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTrackerAndAddMovement(ev);
        if (getChildCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId != INVALID_POINTER) {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                mDownMotionX = x;
                mLastMotionX = x;
                mLastMotionY = y;
                mTotalMotionX = 0;
                mActivePointerId = ev.getPointerId(0);
                mAllowLongPress = true;
                // A touch during a snap that is almost done lets the snap finish; otherwise the
                // finger catches the pages.
                boolean finishedScrolling = mScroller.isFinished()
                        || Math.abs(mScroller.getFinalX() - mScroller.getCurrX()) < mTouchSlop;
                if (finishedScrolling) {
                    mTouchState = TOUCH_STATE_REST;
                    mScroller.abortAnimation();
                } else {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                mAllowLongPress = false;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                releaseVelocityTracker();
                break;
        }
        return mTouchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() <= 0) {
            return super.onTouchEvent(ev);
        }
        acquireVelocityTrackerAndAddMovement(ev);
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownMotionX = mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                mTotalMotionX = 0;
                mActivePointerId = ev.getPointerId(0);
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    pageBeginMoving();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex == -1) {
                        break;
                    }
                    float x = ev.getX(pointerIndex);
                    float deltaX = mLastMotionX - x;
                    mTotalMotionX += Math.abs(deltaX);
                    if (Math.abs(deltaX) >= 1.0f) {
                        scrollBy((int) deltaX, 0);
                        mLastMotionX = x;
                    }
                } else {
                    determineScrollingStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int pointerIndex = Math.max(0, ev.findPointerIndex(mActivePointerId));
                    float x = ev.getX(pointerIndex);
                    VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity(mActivePointerId);
                    int deltaX = (int) (x - mDownMotionX);
                    int pageWidth = getMeasuredWidth();
                    boolean isSignificantMove = Math.abs(deltaX) > pageWidth * SIGNIFICANT_MOVE_THRESHOLD;
                    boolean isFling = mTotalMotionX > mTouchSlop && Math.abs(velocityX) > mMinFlingVelocity;
                    // A fling against the drag direction returns to the page it started on.
                    boolean returnToOriginalPage = false;
                    if (isSignificantMove && isFling && Math.signum(velocityX) != Math.signum(deltaX)) {
                        returnToOriginalPage = true;
                    }
                    if (((isSignificantMove && deltaX > 0 && !isFling) || (isFling && velocityX > 0))
                            && mCurrentPage > 0) {
                        snapToPage(returnToOriginalPage ? mCurrentPage : mCurrentPage - 1);
                    } else if (((isSignificantMove && deltaX < 0 && !isFling) || (isFling && velocityX < 0))
                            && mCurrentPage < getChildCount() - 1) {
                        snapToPage(returnToOriginalPage ? mCurrentPage : mCurrentPage + 1);
                    } else {
                        snapToDestination();
                    }
                } else if (mTouchState == TOUCH_STATE_PREV_PAGE) {
                    snapToPage(Math.max(0, mCurrentPage - 1));
                } else if (mTouchState == TOUCH_STATE_NEXT_PAGE) {
                    snapToPage(Math.min(getChildCount() - 1, mCurrentPage + 1));
                }
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination();
                }
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionX = mDownMotionX = ev.getX(newPointerIndex);
            mLastMotionY = ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    // ---- page indicator

    /** The dots under the pages; the launcher's page point view unless a subclass has its own. */
    protected PagePointView getScrollingIndicator() {
        if (mHasScrollIndicator && mScrollIndicator == null && mLauncher != null) {
            mScrollIndicator = mLauncher.getPagePointView();
            mHasScrollIndicator = mScrollIndicator != null;
        }
        return mScrollIndicator;
    }

    public void registerPagePointViewCallBack() {
        PagePointView indicator = getScrollingIndicator();
        if (indicator != null) {
            indicator.setPagedView(this);
        }
    }

    public void unRegisterPagePointViewCallBack() {
        PagePointView indicator = getScrollingIndicator();
        if (indicator != null) {
            indicator.setPagedView(null);
        }
    }

    protected void showScrollingIndicator(boolean immediately) {
        PagePointView indicator = getScrollingIndicator();
        if (indicator != null) {
            updateScrollingIndicatorPosition();
            indicator.setVisibility(View.VISIBLE);
        }
    }

    protected void hideScrollingIndicator(boolean immediately) {
        updateScrollingIndicatorPosition();
    }

    /** Lights the dot of the page the scroll is at, or is going to. */
    protected void updateScrollingIndicatorPosition() {
        PagePointView indicator = getScrollingIndicator();
        if (indicator != null && indicator.getPagedView() == this) {
            indicator.update(getPageCount(), getNextPage());
        }
    }

    /** Pages are drawn without their children's drawing caches (effects turn the children). */
    public void clearChildrenCache() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (page instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) page;
                for (int j = 0; j < group.getChildCount(); j++) {
                    group.getChildAt(j).destroyDrawingCache();
                }
            }
        }
    }

    // ---- overridable hooks of pages that fill themselves

    public void syncPageItems(int page, boolean immediate) {
    }

    public void syncPageItems(int page, int childOffsetAddBackground, boolean immediate) {
    }
}
