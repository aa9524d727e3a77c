/*
 * Shows the items of a BaseAdapter as a horizontally scrolling row of equal cells, and pages
 * through them by touch. changeAdapter registers a DataSetObserver and calls refresh, which
 * rebuilds the children through addInBar at row 0, with each child's column equal to its child
 * index. onMeasure then divides the width into mAxisCellsX cells and stores each child's pixel box
 * in its LayoutParams, which onLayout applies. Touch handling moves scrollX with the finger,
 * snapToScreen animates ElasticScroller to a page boundary, and computeScroll steps it each frame.
 * Pages count three items each, and when scrolling stops judgetImageViewVisibility tells the left
 * and right listeners which indicators to show.
 */
package com.tallalix.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tallalix.freemelite.cn.R;
import com.tallalix.freemelite.settings.GestureDetector;
import com.tallalix.freemelite.settings.GestureDetector.ScrollTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ToggleBar extends ViewGroup implements
        ScrollTarget, DragSource, DropTarget {
    /**
     * Used only as a Handler message code, sent from onDropCompleted and handled by mHandler; it
     * is not a duration.
     */
    private static final int DRAG_TIME_GAP = 4;

    /**
     * A resource id, not a number: onTouchEvent resolves it with getResources().getInteger on
     * every move to get the pixel margin that scrollX may pass beyond either end.
     */
    private static final int SCROLL_MULTIPLE_IMME = R.integer.max_degree_widget;

    private static final int ORIENTATION_V = 2;

    /**
     * mTouchState stays REST until a horizontal move passes the touch slop or a touch lands during
     * a running scroll; while it is SCROLLING, onInterceptTouchEvent takes the whole gesture from
     * the children.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * Supplies every child; refresh discards all children and asks it for a fresh view at each
     * position.
     */
    BaseAdapter mAdapter;
    /**
     * Number of pages at three items per page, rounded up, so 7 items give 3; it bounds the drag
     * range and snapToScreen, and is recomputed in changeAdapter and refresh.
     */
    int mCountPage;

    private int mAdapterState;

    /**
     * mHeightGap is forced to 0 in onMeasure; mWidthGap is the pixel gap between neighbouring
     * columns.
     */
    private int mWidthGap, mHeightGap;
    /**
     * mCellWidth keeps its attribute value and feeds new LayoutParams, getWidthAll and rectToCell,
     * while mCellHeight is overwritten with the measured cell height on every onMeasure.
     */
    private int mCellWidth, mCellHeight;
    private int mAxisStartPaddingX, mAxisEndPaddingX;
    private int mAxisStartPaddingY, mAxisEndPaddingY;
    private int mAxisCellsX, mAxisCellsY;
    /**
     * Set to the child count on each onMeasure and used as the column bound by findCell and
     * moveCellRound; it is 0 before the first measure.
     */
    private int mTotalCellsX;

    /**
     * Mirrors the children, kept in step by the hierarchy listener set in initView;
     * eniminateVacancyCells sorts this list without changing the real child order.
     */
    ArrayList<View> mArrayView;

    private ElasticScroller mScroller;

    /**
     * Tracks open and close only; it starts false whatever the initial visibility, so close does
     * nothing until open has run.
     */
    private boolean isOpen = false;
    /**
     * When false, a horizontal move never turns into a scroll, and a data change keeps the current
     * page instead of jumping to page 0.
     */
    boolean mCanSlop = true;

    private GestureDetector mGestureDetector;

    private boolean mIsFirstTimeDraw;

    /**
     * Obtained lazily on the first touch event and recycled on ACTION_UP.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Last seen x; onTouchEvent scrolls by the difference to the new x and then replaces it, so
     * each move scrolls only the newly covered distance.
     */
    private float mLastMotionX;

    private View mDragView;

    private int mDefaultScreen = 0;

    private int mTouchState = TOUCH_STATE_REST;

    private Launcher mLauncher;

    /**
     * Created without a Looper argument, so it runs on the thread that builds the view; its only
     * job is clearing mDragView when DRAG_TIME_GAP arrives.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DRAG_TIME_GAP:
                    mDragView = null;
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Both listeners must be set for judgetImageViewVisibility to notify either one.
     */
    private OnElementViewVisibilityListener mOnLeftElementVisibilityListener;
    private OnElementViewVisibilityListener mOnRightElementVisibilityListener;

    public ToggleBar(Context context) {
        this(context, null);
    }

    public ToggleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads sizes by styleable index, and each default is taken as a pixel value when the
     * attribute is missing. Field initializers such as mHandler and mJudgeInstructionsRunnable
     * have already run before this body, whatever their position in the class.
     */
    public ToggleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Container_ToggleBar, defStyle, 0);
        mCellWidth = a.getDimensionPixelSize(1, 86);
        mCellHeight = a.getDimensionPixelSize(0, 105);
        mAxisStartPaddingX = a.getDimensionPixelSize(3, 1);
        mAxisEndPaddingX = a.getDimensionPixelSize(5, 5);
        mAxisStartPaddingY = a.getDimensionPixelSize(4, 5);
        mAxisEndPaddingY = a.getDimensionPixelSize(6, 5);
        mWidthGap = a.getDimensionPixelSize(10, 1);
        mAxisCellsX = a.getInt(7, 9);
        mAxisCellsY = a.getInt(8, 1);

        // Every needed attribute has been copied into fields, because the TypedArray must not be
        // read after recycling.
        a.recycle();

        setHapticFeedbackEnabled(false);
        setAlwaysDrawnWithCacheEnabled(false);

        // Settling is turned off on the interpolator before it is handed to the scroller that
        // snapToScreen drives and touch-down aborts.
        final ElasticInterpolator easeOutInterp = new ElasticInterpolator();
        easeOutInterp.disableSettle();
        mScroller = new ElasticScroller(context, easeOutInterp);

        mCurScreen = mDefaultScreen;

        // Touch slop in pixels, scaled for the screen; onInterceptTouchEvent needs a larger
        // horizontal move before it starts scrolling.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        initView();
    }

    private int mCurScreen;

    private int mTouchSlop;

    private static final int SNAP_VELOCITY = 200;

    /**
     * Packs cells into reading order with no gaps. mArrayView is sorted by row and then column,
     * and the view at sorted position i moves to column i % mAxisCellsX, row i / mAxisCellsX. With
     * 9 columns, cells at columns 0, 2 and 5 of row 0 become 0, 1 and 2. A view already at its
     * packed position is left untouched, and requestLayout makes the new cells take effect in the
     * next measure and layout.
     */
    final void eniminateVacancyCells() {
        Collections.sort(mArrayView, mComparator);
        int size = mArrayView.size();
        for (int i = 0; i < size; i++) {
            ViewGroup.LayoutParams lp = mArrayView.get(i).getLayoutParams();
            if (i != (((LayoutParams) lp).cellx + ((LayoutParams) lp).celly * mAxisCellsX)) {
                ((LayoutParams) lp).cellx = i % mAxisCellsX;
                ((LayoutParams) lp).celly = i / mAxisCellsX;
            }
        }
        requestLayout();
    }

    private void initView() {
        setClickable(true);
        setFocusable(true);

        mArrayView = new ArrayList<View>();

        // Keeps mArrayView in step with every child added or removed, including the removeAllViews
        // and addInBar calls in refresh; setting it replaces any other hierarchy listener on this
        // view.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {

            @Override
            public void onChildViewRemoved(View parent, View child) {
                mArrayView.remove(child);
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                mArrayView.add(child);
            }
        });

        // Orders views by row and then by column within a row, both ascending;
        // eniminateVacancyCells relies on this reading order.
        mComparator = new Comparator<View>() {

            @Override
            public int compare(View rhs, View lhs) {
                ToggleBar.LayoutParams rhsLp = (ToggleBar.LayoutParams) rhs.getLayoutParams();
                ToggleBar.LayoutParams lhsLp = (ToggleBar.LayoutParams) lhs.getLayoutParams();
                if (rhsLp.celly == lhsLp.celly) {
                    return Integer.compare(rhsLp.cellx, lhsLp.cellx);
                }
                return Integer.compare(rhsLp.celly, lhsLp.celly);
            }
        };

        // Runs when the adapter reports changed data: the bar jumps back to page 0 if sliding is
        // allowed, then rebuilds all children from the adapter.
        mDataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (mCanSlop) {
                    setToScreen(0);
                }
                refresh(mCanSlop);
            }
        };

        mGestureDetector = new GestureDetector(getContext());
        mGestureDetector.setMode(ORIENTATION_V);
        mGestureDetector.setTarget(this);
    }

    /**
     * Shows or hides the left and right indicators for the current page, counting three children
     * per page and rounding up. The last of several pages shows only the left one, the first of
     * several only the right one, a middle page both, and a single page neither; 7 children make 3
     * pages, so page 1 shows both. With no children the page count is 0, no branch matches and
     * nothing is sent.
     */
    final void judgetImageViewVisibility() {
        int pageCount = 0;
        if(getChildCount() % 3 != 0) {
            pageCount = (getChildCount() / 3) + 1;
        } else {
            pageCount = getChildCount() / 3;
        }
        if (mCurScreen == pageCount - 1 && pageCount > 1) {
            if (mOnLeftElementVisibilityListener != null
                    && mOnRightElementVisibilityListener != null) {
                mOnRightElementVisibilityListener.onVisible(View.INVISIBLE);
                mOnLeftElementVisibilityListener.onVisible(View.VISIBLE);
            }
        } else if (mCurScreen == pageCount - 1 && pageCount == 1) {
            if (mOnLeftElementVisibilityListener != null
                    && mOnRightElementVisibilityListener != null) {
                mOnRightElementVisibilityListener.onVisible(View.INVISIBLE);
                mOnLeftElementVisibilityListener.onVisible(View.INVISIBLE);
            }
        } else if (mCurScreen == 0 && pageCount > 1) {
            if (mOnLeftElementVisibilityListener != null
                    && mOnRightElementVisibilityListener != null) {
                mOnLeftElementVisibilityListener.onVisible(View.INVISIBLE);
                mOnRightElementVisibilityListener.onVisible(View.VISIBLE);
            }
        } else if (mCurScreen == 0 && pageCount == 1) {
            if (mOnLeftElementVisibilityListener != null
                    && mOnRightElementVisibilityListener != null) {
                mOnLeftElementVisibilityListener.onVisible(View.INVISIBLE);
                mOnRightElementVisibilityListener.onVisible(View.INVISIBLE);
            }
        } else if (mCurScreen < pageCount - 1 && mCurScreen > 0 && pageCount > 1) {
            if (mOnLeftElementVisibilityListener != null
                    && mOnRightElementVisibilityListener != null) {
                mOnLeftElementVisibilityListener.onVisible(View.VISIBLE);
                mOnRightElementVisibilityListener.onVisible(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        // The bar never accepts drops, even though isDropEnabled returns true.
        return false;
    }

    /**
     * Adds a view to the bar in the first row.
     *
     * @param view The view to add
     * @param cellX The x coordinate of the cell to add the view to, or negative to append
     * @param cellY The y coordinate used when new layout params are created
     */
    void addInBar(View view, int cellX, int cellY) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ToggleBar.LayoutParams cellLayoutParams;
        // A view without ToggleBar.LayoutParams gets new ones sized by the attribute cell size;
        // existing params are reused and only their cell changes.
        if (lp == null || !(lp instanceof ToggleBar.LayoutParams)) {
            cellLayoutParams = new ToggleBar.LayoutParams(this, mCellWidth, mCellHeight, cellX, cellY);
        } else {
            cellLayoutParams = (ToggleBar.LayoutParams) lp;
        }

        // A negative cellX appends, so the column becomes the current child count. cellX is also
        // the addView insertion index, so it must not exceed getChildCount(), and child order
        // matches column order.
        if (cellX < 0) {
            cellX = getChildCount();
        }

        cellLayoutParams.cellx = cellX;
        // Every view goes in row 0, whatever cellY was.
        cellLayoutParams.celly = 0;

        view.setHapticFeedbackEnabled(false);
        addView(view, cellX, cellLayoutParams);
    }

    /**
     * 更新GridView的数据
     *
     * @param adapter BaseAdapter
     */
    public void changeAdapter(BaseAdapter adapter, boolean canSlop) {
        changeAdapter(adapter, canSlop, false);
    }

    /**
     * Does nothing when the same adapter is passed again. The new adapter must not be null, since
     * it is registered and counted right away.
     */
    public void changeAdapter(BaseAdapter adapter, boolean canSlop, boolean isInit) {
        if (adapter != mAdapter) {
            // Stops any page animation so it cannot keep scrolling after the reset to the default
            // page.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            mCurScreen = mDefaultScreen;

            if (mAdapter != null) {
                // Detaches from the old adapter so its data changes no longer trigger refresh.
                mAdapter.unregisterDataSetObserver(mDataSetObserver);
            }

            mCanSlop = canSlop;
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(mDataSetObserver);
            mCanSlop = true;

            // Pages hold three items, rounded up: 6 items give 2 pages and 7 give 3.
            mCountPage = mAdapter.getCount() % 3 != 0 ? mAdapter.getCount() / 3 + 1 : mAdapter.getCount() / 3;

            refresh(isInit);
        }
    }

    private Comparator<View> mComparator;

    private DataSetObserver mDataSetObserver;

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ToggleBar.LayoutParams;
    }


    /**
     * clear bar animation
     */
    public void clearBarAnimation() {
        clearAnimation();
    }

    /**
     * close ToggleBar
     */
    public void close() {
        if (isOpen) {
            setVisibility(View.GONE);
            isOpen = false;
        }
    }

    @Override
    public void computeScroll() {
        // Called during drawing: while the scroller runs, the view scrolls to the scroller's
        // position and postInvalidate asks for another frame, which calls this again. Once the
        // scroller has finished, every later call updates the indicators, so they match the final
        // page.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }else {
            //finished to scrolling.
            judgetImageViewVisibility();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        // Draws all children in child order, so where they overlap, later children draw on top.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * do ToggleBar animation
     */
    public void doBarAnimation() {
    }

    public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset,
                                     DragView dragView, Object dragInfo, Rect recycle) {
        // No drop location is estimated; callers get null.
        return null;
    }

    /**
     * Returns the child occupying the given cell area, null if the area is free,
     * or this bar itself if the area lies outside the grid.
     */
    View findCell(int x, int y, int spanX, int spanY, View ignoreView) {
        // The grid is mTotalCellsX columns, the child count at the last measure, by mAxisCellsY
        // rows; any part of the span outside it returns this bar.
        if (((x < 0) || ((x + spanX) > mTotalCellsX)) || (y < 0) || ((y + spanY) > mAxisCellsY))
            return this;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != ignoreView) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Each child counts as one cell, so it overlaps when its column lies in [x, x +
                // spanX) and its row in [y, y + spanY); for example x 2 with spanX 2 matches a
                // child in column 3. The first overlapping child in child order wins.
                if ((x < lp.cellx + 1) && (lp.cellx < x + spanX)
                        && (y < lp.celly + 1) && (lp.celly < y + spanY)) {
                    return child;
                }
            }
        }
        return null;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(this, getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height come from the source; the cell stays at column 0, row 0 until
        // something sets it.
        return new LayoutParams(this, p);
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public int getAdapterState() {
        return mAdapterState;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    @Override
    public DropTarget getDropTargetDelegate(DragObject d) {
        return null;
    }

    @Override
    public int getHeightAll() {
        return getHeight();
    }

    @Override
    public void getHitRect(Rect outRect) {
        // A hidden bar reports an empty hit area
        if (getVisibility() != View.VISIBLE) {
            outRect.set(0, 0, 0, 0);
        } else {
            super.getHitRect(outRect);
        }
    }

    @Override
    public void getLocationInDragLayer(int loc[]) {
        // setLauncher must have been called first.
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    public int getWidthAll() {
        // Total row width is both end paddings plus one cell and one gap per child, minus the gap
        // after the last child. With 4 children, 86-pixel cells, a 1-pixel gap and paddings 1 and
        // 5, this is 6 + 4 * 87 - 1 = 353. It uses the attribute cell width, not the width
        // onMeasure computes.
        return mAxisStartPaddingX + mAxisEndPaddingX + (mCellWidth + mWidthGap) * getChildCount() - mWidthGap;
    }

    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public boolean isDropEnabled(DragObject dragObject) {
        return true;
    }

    /**
     * is ToggleBar opened
     */
    public boolean isOpened() {
        return isOpen;
    }

    /**
     * Move a point by one cell
     *
     * @param pointToMove the point to move
     * @param direction true to move backward, false to move forward
     */
    void moveCellRound(int[] pointToMove, boolean direction) {
        // Works in place on pointToMove as {column, row} within mTotalCellsX columns and
        // mAxisCellsY rows. Moving backward from column 0 wraps to the last column of the previous
        // row; otherwise the column drops by one only outside row 0, so any point in row 0 stays
        // put. Moving forward from the last column wraps to column 0 of the next row; otherwise
        // the column rises only outside the last row. With a single row, neither direction moves
        // the point.
        int mX = mTotalCellsX;
        int mY = mAxisCellsY;

        if (direction) {
            if (pointToMove[0] == 0 && pointToMove[1] != 0) {
                pointToMove[0] = mX - 1;
                pointToMove[1]--;
            } else {
                if (pointToMove[1] != 0) {
                    pointToMove[0]--;
                }
            }
        } else {
            if (pointToMove[0] == mX - 1 && pointToMove[1] != mY - 1) {
                pointToMove[0] = 0;
                pointToMove[1]++;
            } else {
                if (pointToMove[1] != mY - 1) {
                    pointToMove[0]++;
                }
            }
        }
    }

    /**
     * Move a view one cell
     *
     * @param view the view to move
     * @param direction true to move backward, false to move forward
     */
    void moveChildOneCell(View view, boolean direction) {
        // Changes the view's cell in place within mAxisCellsX columns; nothing moves on screen
        // until the next measure and layout. Moving backward from column 0 wraps to the last
        // column of the previous row, and row 0, column 0 stays put. Moving forward from the last
        // column wraps to column 0 of the next row with no row limit, so with 9 columns, (8, 0)
        // becomes (0, 1).
        final int mX = mAxisCellsX - 1;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();

        if (direction) {
            if (lp.cellx > 0) {
                lp.cellx--;
            } else {
                if (lp.celly != 0) {
                    lp.cellx = mX;
                    lp.celly--;
                }
            }
        } else {
            if (lp.cellx < mX) {
                lp.cellx++;
            } else {
                lp.cellx = 0;
                lp.celly++;
            }
        }
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        // Only a drag that started in this bar switches its drag view to the icon look while over
        // the bar; onDragExit switches it back to the preview look.
        if (dragObject.dragSource == this) {
            dragObject.dragView.changeDragViewState(DragView.DragViewState.ICON);
        }
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        if (dragObject.dragSource == this) {
            dragObject.dragView.changeDragViewState(DragView.DragViewState.PREVIEW);
        }
    }

    @Override
    public void onDragOver(DragObject dragObject) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The first draw after becoming visible schedules an indicator update 200 ms later;
        // onVisibilityChanged re-arms the flag and cancels a pending update when the bar is
        // hidden.
        if (mIsFirstTimeDraw && getVisibility() == View.VISIBLE) {
            mIsFirstTimeDraw = false;

            postDelayed(mJudgeInstructionsRunnable, 200);
        }
    }

    @Override
    public void onDrop(DragObject dragObject) {
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean success, boolean isFlingToDelete) {
        // Outlines drawn on the workspace during the drag are cleared whatever the result.
        mLauncher.getWorkspace().clearOutlines();

        // Without fling-to-delete, the drag view is cleaned up without waiting for an animation.
        // With it, a DRAG_TIME_GAP message is queued for mHandler to clear mDragView, but only
        // when none is already pending.
        if (!isFlingToDelete) {
            d.deferDragViewCleanupPostAnimation = false;
        } else {
            if (mDragView != null && !mHandler.hasMessages(DRAG_TIME_GAP)) {
                mHandler.sendEmptyMessage(DRAG_TIME_GAP);
            }
        }

        mDragView = null;
    }

    @Override
    public void onFlingToDelete(DragObject dragObject, int x, int y, PointF vec) {
    }

    @Override
    public void onFlingToDeleteCompleted() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once a scroll has started, every further move is taken from the children without more
        // checks.
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                // A touch that lands while the scroller is still moving counts as scrolling at
                // once, so it is intercepted and onTouchEvent stops the animation.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;

            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the down point counts, so vertical movement never
                // starts a scroll, and nothing starts while mCanSlop is false.
                final int xDiff = (int) Math.abs(mLastMotionX - x);
                if (mCanSlop && xDiff > mTouchSlop) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        // Returning true sends the rest of the gesture to onTouchEvent instead of the children.
        return mTouchState != TOUCH_STATE_REST;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places each visible child at the pixel box that LayoutParams.setup stored during
        // onMeasure, relative to this view; l, t, r and b are not used, and invisible or gone
        // children are skipped.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            view.layout(lp.left, lp.top, lp.left + lp.width, lp.top + lp.height);
        }
    }

    /**
     * @see android.view.View#measure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both sizes are needed because cell sizes are derived by dividing them.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED
                || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("WidgetBar cannot have UNSPECIFIED dimensions");
        }

        int axisCellsX = mAxisCellsX;
        int axisCellsY = mAxisCellsY;

        // pt and pb hold the X paddings and pl and pr the Y paddings, so setup receives the start
        // X padding as left and the start Y padding as top.
        int pl = mAxisStartPaddingY;
        int pr = mAxisEndPaddingY;
        int pt = mAxisStartPaddingX;
        int pb = mAxisEndPaddingX;

        mHeightGap = 0;

        // The width is split into mAxisCellsX cells after the paddings and inter-column gaps: 1080
        // pixels, paddings 1 and 5, gap 1 and 9 columns give (1080 - 1 - 5 - 8) / 9 = 118, and the
        // remainder is dropped. setup never wraps columns, so children past the last grid column
        // sit further right and are reached by scrolling.
        int cellWidth = (widthSpecSize - pt - pb - (axisCellsX - 1) * mWidthGap) / axisCellsX;
        int cellHeight = (heightSpecSize - pl - pr - mHeightGap) / axisCellsY;

        int maxRows = 0;
        int maxCols = 0;
        mCellHeight = cellHeight;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            maxCols = Math.max(maxCols, lp.cellx);
            maxRows = Math.max(maxRows, lp.celly);

            lp.setup(pt, pl, axisCellsX, axisCellsY, cellWidth, cellHeight, mWidthGap, mHeightGap, widthSpecSize, heightSpecSize);

            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        // Stored for findCell and moveCellRound; the view then takes exactly the sizes it was
        // offered.
        mTotalCellsX = count;
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Read once before the switch, so the bounds check on a move uses the position from before
        // that move. Every event is consumed, and because the action is not masked, secondary
        // pointer events fall to the default case.
        final int scrollX = getScrollX();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {

                /*
                 * If being flinged and user touches, stop the fling. isFinished
                 * will be false if being flinged.
                 */
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                // Remember where the motion event started
                mLastMotionX = x;

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Scroll to follow the motion event
                final int deltaX = (int) (mLastMotionX - x);
                final int SCROLL_MULTIPLE = getResources().getInteger(SCROLL_MULTIPLE_IMME);
                mLastMotionX = x;

                // Follows the finger only while scrollX is within the resource margin of the range
                // from page 0 to the last page at (mCountPage - 1) widths; outside it, moves only
                // flash the scrollbars. Because the old scrollX is checked, one move can end past
                // the margin.
                if (scrollX >= -SCROLL_MULTIPLE && scrollX <= ((mCountPage - 1) * getWidth()) + SCROLL_MULTIPLE) {
                    scrollBy(deltaX, 0);
                } else {
                    awakenScrollBars();
                }
                break;
            }

            case MotionEvent.ACTION_UP: {

                final VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity in pixels per second; a positive value means the finger moved right.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();

                // A flick faster than SNAP_VELOCITY moves one page back or forward, while a slower
                // release settles on the nearest page; snapToScreen then clamps the target to the
                // page count.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    // Fling hard enough to move left.
                    // Don't fling across more than one screen at a time.
                    final int bound = mCurScreen - 1;
                    snapToScreen(bound);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    // Fling hard enough to move right
                    // Don't fling across more than one screen at a time.
                    final int bound = mCurScreen + 1;
                    snapToScreen(bound);
                } else {
                    snapToDestination();
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                mTouchState = TOUCH_STATE_REST;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still settles on the nearest page.
                snapToDestination();
                mTouchState = TOUCH_STATE_REST;
                break;
            default:
                break;

        }

        return true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            mIsFirstTimeDraw = true;
        } else {
            // A pending indicator update is dropped while the bar is not visible.
            removeCallbacks(mJudgeInstructionsRunnable);
        }
    }

    /**
     * open ToggleBar
     */
    public void open() {
        if (!isOpen) {
            setVisibility(View.VISIBLE);
            isOpen = true;
        }
    }

    @Override
    public void preOnDrop(DragObject dragObject) {
    }

    /**
     * Convert a rectangle in pixels to grid size
     *
     * @param pixelX The X location at which you want to search for a vacant area.
     * @param pixelY The Y location at which you want to search for a vacant area.
     * @return The X, Y grid coordinates of the rectangle
     */
    public int[] rectToCell(int pixelX, int pixelY) {
        // Uses the smaller of the column and row pitch for both axes and adds one, giving
        // floor(pixel / pitch) + 1. With 86-pixel cells, a 1-pixel gap and a 105-pixel cell
        // height, the pitch is 87: pixel 100 gives 2 and pixel 50 gives 1.
        int min = Math.min(mCellWidth + mWidthGap, mCellHeight + mHeightGap);
        return new int[] {
                (pixelX + min) / min, (pixelY + min) / min
        };
    }

    /**
     * 重新加载整个GridView
     */
    public void refresh() {
        refresh(false);
    }

    /**
     * 重新加载整个GridView
     *
     * @param isInit Boolean
     */
    public synchronized void refresh(boolean isInit) {
        // Rebuilds every child from the adapter: all views are removed, then each position's view
        // is created with no recycled view and appended, so child index equals column. The page
        // count is recomputed, and the current page is reapplied through setToScreen, which clamps
        // it. Does nothing without an adapter.
        if (mAdapter != null) {
            removeAllViews();
            BaseAdapter adapter = mAdapter;
            for (int i = 0; i < adapter.getCount(); i++) {
                addInBar(adapter.getView(i, null, null), -1, -1);
            }
            mCountPage = adapter.getCount() % 3 != 0 ? adapter.getCount() / 3 + 1 : adapter.getCount() / 3;
            setToScreen(mCurScreen);
            requestLayout();
        }
    }

    @Override
    public void removeDragViewApp(Object dragInfo) {

    }

    @Override
    public void restoreDragInfo(DragObject dragObject) {
    }

    /**
     * Posted by onDraw; it refreshes the indicators only if the bar and its ancestors are still
     * shown when it runs.
     */
    private Runnable mJudgeInstructionsRunnable = new Runnable() {
        @Override
        public void run() {
            if (ToggleBar.this.isShown()) {
                judgetImageViewVisibility();
            }
        }
    };

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            // Each child's cache is rebuilt right after its flag changes, so the next draw can use
            // it.
            view.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            view.buildDrawingCache(true);
        }
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setOnElementViewVisibilityListener(OnElementViewVisibilityListener l, boolean isLeft) {
        if (isLeft) {
            mOnLeftElementVisibilityListener = l;
        } else {
            mOnRightElementVisibilityListener = l;
        }
    }

    @Override
    public void setScrollXY(int scrollX, int scrollY) {
        // Moves the content directly, with no animation and without changing mCurScreen.
        setScrollX(scrollX);
        setScrollY(scrollY);
    }

    /**
     * set to which screen
     *
     * @param whichScreen index
     */
    public void setToScreen(int whichScreen) {
        // Jumps with no animation. The page is clamped first to the adapter's last page at three
        // items per page, then to [0, childCount - 1], so with 7 items a request for page 5
        // becomes 2. An empty adapter yields page 0, and mAdapter must be set.
        int pageCount = 0;
        if(mAdapter.getCount() % 3 == 0) {
            pageCount = mAdapter.getCount() / 3;
        } else {
            pageCount = mAdapter.getCount() / 3 + 1;
        }
        if(whichScreen > pageCount - 1){
            whichScreen = pageCount - 1;
        }
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mCurScreen = whichScreen;
        // Before the first layout getWidth() is 0, so scrollX stays 0 while mCurScreen still
        // records the page.
        scrollTo(whichScreen * getWidth(), 0);
    }

    public void snapToDestination() {
        final int screenWidth = getWidth();
        // Rounds to the nearest page: with width 1080 and scrollX 600, (600 + 540) / 1080 = 1. The
        // view needs a non-zero width because the formula divides by it.
        final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
        snapToScreen(whichScreen);
    }

    public void snapToScreen(int whichScreen) {
        // get the valid layout page
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (mCountPage != 0 && whichScreen >= mCountPage - 1) {
            whichScreen = mCountPage - 1;
        }

        // Nothing happens when the bar is already at the target, and mCurScreen is then left
        // unchanged.
        if (getScrollX() != (whichScreen * getWidth())) {
            final int delta = (whichScreen * getWidth()) - getScrollX();
            // The animation takes 0.8 ms per pixel with a 120 ms floor: 1080 pixels take 864 ms,
            // and 100 pixels take 120 ms.
            int duration = (int) (Math.abs(delta) * 0.8f);
            if (duration < 120) {
                duration = 120;
            }

            awakenScrollBars(300);

            mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
            // mCurScreen changes when the animation starts; invalidate begins the computeScroll
            // frames that carry it out.
            mCurScreen = whichScreen;
            invalidate();
        }
    }

    @Override
    public boolean supportsFlingToDelete() {
        return true;
    }

    /** The row of app icons among the bar's children, null when the bar shows none. */
    public LauncherAppsView findLauncherAppsView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LauncherAppsView) {
                return (LauncherAppsView) getChildAt(i);
            }
        }
        return null;
    }

    public static interface OnElementViewVisibilityListener {
        /**
         * Receives View.VISIBLE or View.INVISIBLE from judgetImageViewVisibility for the left or
         * right indicator.
         */
        void onVisible(int visibility);
    }

    @Override
    public void startScroll() {

    }

    @Override
    public void stopScroll() {

    }

    /**
     * Holds a child's grid cell plus the pixel box that onMeasure computes from it; ToggleBar
     * casts every child's params to this type.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * Horizontal location of the item in the grid.
         */
        public int cellx;

        /**
         * Vertical location of the item in the grid.
         */
        public int celly;

        public int left; // the left coordinate.
        public int top; // the top coordinate.
        private ToggleBar mToggleBar;

        public LayoutParams(ToggleBar toggleBarHost, int cellWidth, int cellHeight, int cellx, int celly) {
            super(cellWidth, cellHeight);
            this.mToggleBar = toggleBarHost;
            this.cellx = cellx;
            this.celly = celly;
        }

        public LayoutParams(ToggleBar toggleBarHost, Context c, AttributeSet attrs) {
            super(c, attrs);
            this.mToggleBar = toggleBarHost;
        }

        public LayoutParams(ToggleBar toggleBarHost, ViewGroup.LayoutParams source) {
            super(source);
            mToggleBar = toggleBarHost;
        }

        /**
         * Computes the size and position of the item from its cell.
         */
        public void setup(int paddingLeft, int paddingTop, int axisCellsX, int axisCellsY,
                int cellWidth, int cellHeight, int widthGap,
                int heightGap, int parentWidth, int parentHeight) {
            // The box is one cell in size, offset by the padding plus one cell and gap per column
            // or row: column 2 with 118-pixel cells, a 1-pixel gap and padding 1 starts at 1 + 2 *
            // 119 = 239.
            width = cellWidth;
            height = cellHeight;
            left = paddingLeft + (cellx * (cellWidth + widthGap));
            top = paddingTop + (celly * (cellHeight + heightGap));
        }
    }
}
