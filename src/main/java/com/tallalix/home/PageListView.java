/*
 * Shows a horizontally scrolling strip of scaled-down live previews, one per non-private workspace
 * page, that zooms in with show() and out with hide(). onLayout sizes each thumbnail from the
 * first page's aspect ratio and centres the row, which fixes the symmetric scroll range used by
 * touch scrolling, flings and overscroll. While the strip is shown it is registered with the
 * DragController. onDragOver tracks which thumbnail a dragged item hovers over and, after a delay,
 * forwards drag events to that page. It also auto-scrolls when the item nears either edge, and
 * acceptDrop and onDrop place the item into the hovered page. The list mThumbitems and the child
 * views are kept in the same order, and mLastDragOverItem is the state shared by the drag-over,
 * accept and drop steps.
 */
package com.tallalix.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles four roles at once: it receives thumbnail clicks, drag start and end notifications,
 * drag-over and drop events, and the edge auto-scroll alarm through onAlarm.
 */
public class PageListView extends ViewGroup implements View.OnClickListener, DragController.DragListener, DropTarget,
        OnAlarmListener {
    private static final String TAG = "PageListView";
    private static final int SCROLL_DIRECTION_LEFT = 0;
    private static final int SCROLL_DIRECTION_RIGHT = 1;
    /**
     * One delay in milliseconds, used for the edge auto-scroll alarm, the hover delay before
     * forwarding a drag to a page, and the delayed "page full" toast.
     */
    private static final int ALARM_DELAY = 300;
    private static final int SCROLL_DURATION = 400;
    /**
     * Always appended together with addView (in show and onAddNewPage) and cleared together with
     * removeAllViews in hide, so a list index equals a child index.
     */
    List<PageThumbItem> mThumbitems = new ArrayList<PageThumbItem>();
    Launcher mLauncher;
    /**
     * -1 means not yet measured; show() sets it once from the first non-private page's
     * width/height, and onLayout multiplies the height by it to get the thumbnail width.
     */
    private float mPageRatio = -1.0f;
    private Rect mRectTemp = new Rect();
    private int[] mTempLoc = new int[2];
    private Alarm mAlarm = new Alarm();
    private int mScrollDirection;
    /**
     * Requested scroll X before clamping; it may run past mMaxScrollX by up to mMaxOverScrollX,
     * and scrollBy and the release snap logic build on it instead of getScrollX().
     */
    protected int mUnboundedScrollX;
    /**
     * Threshold in pixels per second, compared with the X velocity computed over a 1000 ms window
     * on touch release.
     */
    protected int mMinSnapVelocity = 160;
    /**
     * Equals |mOffset|, so the scroll range is symmetric around 0 because the row is laid out
     * centred on the view.
     */
    protected int mMaxScrollX;
    Scroller mScroller;
    //Touch Stuff
    protected static final int INVALID_POINTER = -1;
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    protected int mActivePointerId = -1;
    protected float mLastMotionX;
    protected float mLastMotionXRemainder;
    protected VelocityTracker mVelocityTracker;
    protected int mTouchSlop;
    protected int mMaximumVelocity;
    protected int mTouchState = TOUCH_STATE_REST;
    PageThumbItem mLastDragOverItem;
    /**
     * X of the first thumbnail's left edge before scrolling; it is negative only when the row is
     * wider than the view, which is the sole case where scrolling is enabled.
     */
    protected int mOffset;
    protected int mChildWidth;
    /**
     * Overscroll is capped at three quarters of one thumbnail width beyond either end of the
     * range.
     */
    protected int mMaxOverScrollX;
    protected boolean mAllowOverScroll = true;
    protected int mSpacing;
    private static final float OVERSCROLL_DAMP_FACTOR = 0.75f;

    Alarm mDragOverAlarm = new Alarm();
    PageThumbItem mLastSelectedItem = null;

    public PageListView(Context context) {
        this(context, null);
    }

    public PageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLauncher = (Launcher) context;
        mScroller = new Scroller(context);
        mAlarm.setOnAlarmListener(this);

        final Resources res = getResources();
        mTouchSlop = res.getDimensionPixelSize(R.dimen.page_list_view_touch_slop);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mDragOverAlarm.setOnAlarmListener(new DragOverAlarmListener());
    }

    /**
     * True only when the thumbnails overflow the view width, as computed in onLayout.
     */
    private boolean isScrollEnable() {
        return mOffset < 0;
    }

    /**
     * Puts the pivot at the centre so the scale animation grows from and shrinks toward the middle
     * of the view.
     */
    @SuppressLint("NewApi")
    private void setPivotsForZoom(View view, float amount) {
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);

        view.setScaleX(amount);
        view.setScaleY(amount);
    }

    /**
     * Appends one thumbnail per non-private page without clearing mThumbitems first, so it relies
     * on hide() having emptied the list. The thumbnail of the current page is pre-selected, and
     * once the zoom ends the strip registers for drags and scrolls that thumbnail into view.
     */
    @SuppressLint("NewApi")
    public void show() {
        final Workspace workspace = mLauncher.getWorkspace();
        final int currentPage = workspace.getCurrentPage();
        PageThumbItem tmpItem = null;

        for (int i = 0; i < workspace.getPageCount(); i++) {
            final CellLayout child = (CellLayout) workspace.getChildAt(i);
            if (child != null && !child.isPrivatePage()) {
                // Only the first visible page sets the ratio, and later calls keep it because the
                // field is never reset to -1.
                if (mPageRatio == -1.0f) {
                    mPageRatio = child.getWidth() * 1.0f / child.getHeight();
                }
                PageThumbItem item = new PageThumbItem(mLauncher, (CellLayout) workspace.getChildAt(i));
                item.setOnClickListener(this);

                if (i == currentPage) {
                    item.setSelected(true);
                    tmpItem = item;
                }
                mThumbitems.add(item);
                addView(item);
            }
        }
        // Starting at scale 0 keeps the strip invisible until the animation grows it.
        setPivotsForZoom(this, 0.0f);
        setVisibility(View.VISIBLE);

        final PageThumbItem selectedItem = tmpItem;
        final BatchBar batchBar = mLauncher.getBatchBar();
        ObjectAnimator pvp = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        pvp.setDuration(300);
        pvp.setInterpolator(new DecelerateInterpolator());
        pvp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLauncher.getPagePointView().setAlpha(0);
                batchBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Drag registration waits for the zoom-in to end, so no drag-over or drop reaches
                // the strip while it is still growing.
                DragController dragController = mLauncher.getDragController();
                dragController.addDragListener(PageListView.this);
                dragController.addDropTarget(PageListView.this);
                mLauncher.hideStatusBarDelay();
                if (selectedItem != null) {
                    scrollToSelected(selectedItem);
                }
            }
        });

        // The batch bar slides down from one bar height above its place while the strip zooms in.
        ObjectAnimator animator = ObjectAnimator.ofFloat(batchBar, "translationY", -batchBar.getHeight(), 0f);
        animator.setDuration(300);

        AnimatorSet appearance_animation = new AnimatorSet();
        appearance_animation.playTogether(pvp, animator);
        appearance_animation.start();
    }

    /**
     * Undoes show() in two steps. On animation start it unregisters from drags and drops hover
     * state and any scroll, so nothing lands during zoom-out. On animation end it hides the view,
     * resets the scroll and removes every thumbnail.
     */
    public void hide() {
        // cleanup form show()
        final BatchBar batchBar = mLauncher.getBatchBar();
        setPivotsForZoom(this, 1.0f);

        ObjectAnimator pvp = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f));
        pvp.setDuration(300);
        pvp.setInterpolator(new DecelerateInterpolator());

        pvp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                if (!mLauncher.getWorkspace().isCurrentPrivatePage()) {
                    mLauncher.getPagePointView().setAlpha(1);
                }

                batchBar.setVisibility(View.INVISIBLE);
                mLauncher.showStatusBarDelay();
                // Goes through the scrollTo override, so mUnboundedScrollX is also reset and the
                // next show() starts centred.
                scrollTo(0, 0);
                removeAllViews();
                mThumbitems.clear();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mLauncher.getDragController().removeDropTarget(PageListView.this);
                mLauncher.getDragController().removeDragListener(PageListView.this);

                mLastSelectedItem = null;
                mLastDragOverItem = null;
                mDragOverAlarm.cancelAlarm();

                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
            }
        });

        ObjectAnimator animator = ObjectAnimator.ofFloat(batchBar, "translationY", 0f, -batchBar.getHeight());
        animator.setDuration(300);

        AnimatorSet disappearance_animation = new AnimatorSet();
        disappearance_animation.playTogether(pvp, animator);
        disappearance_animation.start();
    }

    /**
     * Returns the child index whose horizontal span contains the pointer, or -1. The hit rectangle
     * is in parent coordinates and is shifted down by the status bar height when no drag is in
     * progress. Each child's left and right edges are shifted by -scrollX to screen positions, and
     * only x is tested against them. Example: a child spanning 300..500 with scrollX 100 matches x
     * in 200..400; x inside the spacing between thumbnails returns -1.
     */
    public int getPageIndexByTouchEvent(int pointerIndex, MotionEvent event) {
        Rect hitRect = new Rect();
        this.getHitRect(hitRect);

        if (!mLauncher.getDragController().isDragging()) {
            hitRect.offset(0, Launcher.getRealStatusBarHeight(getContext()));
        }
        final int x = (int) event.getX(pointerIndex);
        final int y = (int) event.getY(pointerIndex);
        if (hitRect.contains(x, y)) {
            final int count = getChildCount();
            for (int index = 0; index < count; index++) {
                final View v = getChildAt(index);
                if (x >= v.getLeft() - getScrollX() && x <= v.getRight() + (-getScrollX())) {
                    return index;
                }
            }
        }
        return -1;
    }

    protected void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    protected void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /**
     * Switches to scrolling once the pointer has moved more than the touch slop horizontally and
     * the row overflows. mLastMotionX is reset to the current x so the first scroll step does not
     * jump by the slop distance.
     */
    protected void determineScrollingStart(MotionEvent ev) {
        final int pointerIndex = ev.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            Log.d(TAG, "determineScrollingStart pointerIndex = -1, just return ");
            return;
        }
        final float x = ev.getX(pointerIndex);
        final int xDiff = (int) Math.abs(x - mLastMotionX);
        final int touchSlop = Math.round(mTouchSlop);
        final boolean xMoved = xDiff > touchSlop;
        if (xMoved && isScrollEnable()) {
            mTouchState = TOUCH_STATE_SCROLLING;
            mLastMotionX = x;
            mLastMotionXRemainder = 0;
        }
    }

    /**
     * Thumbnail width is height times mPageRatio, the gap is 2% of the width, and mOffset centres
     * the whole row. Example: width 1000, height 200, ratio 0.5 gives 100 px thumbnails and 20 px
     * gaps. With 5 pages the row is 580 px and mOffset is 210. With 12 pages the row is 1420 px,
     * mOffset is -210, and scroll X spans -210..210, where the row's first or last edge meets the
     * view edge.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mChildWidth = (int) (height * mPageRatio);
        mSpacing = (int) (width * 0.02f);

        final int childCount = getChildCount();
        mOffset = (int) ((width - (mChildWidth * childCount + mSpacing * (childCount - 1))) / 2.0f);

        for (int index = 0; index < childCount; index++) {
            final View v = getChildAt(index);
            int left = mChildWidth * index + mSpacing * index + mOffset;
            v.layout(left, 0, left + mChildWidth, height);
        }

        mMaxScrollX = Math.abs(mOffset);
        mMaxOverScrollX = (int) (mChildWidth * OVERSCROLL_DAMP_FACTOR);
    }

    /**
     * Rejects multi-finger gestures outright. Returning true steals the gesture from the
     * thumbnails, cancelling their clicks once a horizontal scroll starts. On ACTION_DOWN, a fling
     * still more than the touch slop from its end is caught and treated as a scroll immediately;
     * otherwise the scroller is stopped and the touch goes to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTrackerAndAddMovement(ev);
        final int action = ev.getAction();

        if (ev.getPointerCount() > 1) {
            Log.i(TAG, "onInterceptTouchEvent don't support the 2 fingers");
            return false;
        }

        // Fast path: once scrolling, every further move belongs to this view.
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState == TOUCH_STATE_SCROLLING)) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = ev.getPointerId(0);
                mLastMotionX = ev.getX(0);
                mLastMotionXRemainder = 0;

                int distanceToScroll = Math.abs(mScroller.getFinalX() - mScroller.getCurrX());
                boolean finishedScrolling = (mScroller.isFinished() || distanceToScroll < mTouchSlop);
                if (finishedScrolling) {
                    mTouchState = TOUCH_STATE_REST;
                    mScroller.abortAnimation();
                } else {
                    if (isScrollEnable()) {
                        mTouchState = TOUCH_STATE_SCROLLING;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;

            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId != INVALID_POINTER) {
                    determineScrollingStart(ev);
                }
                break;
        }
        return mTouchState != TOUCH_STATE_REST;
    }

    /**
     * Always consumes the event, except for multi-finger events, which are refused.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        acquireVelocityTrackerAndAddMovement(ev);

        if (ev.getPointerCount() > 1) {
            Log.e(TAG, "onTouchEvent don't support the 2 fingers");
            return false;
        }

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mActivePointerId = ev.getPointerId(0);
                mLastMotionX = ev.getX(0);
                mLastMotionXRemainder = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    final float x = ev.getX(0);
                    // Carries the fractional remainder so sub-pixel motion is not lost. Example:
                    // last x 100, remainder 0.4 and new x 98.2 give delt 2.2. The view scrolls by
                    // 2 and keeps 0.2 for the next move, and a positive delt moves the view toward
                    // higher scroll X.
                    final float delt = mLastMotionX + mLastMotionXRemainder - x;

                    if (Math.abs(delt) >= 1.0f) {
                        scrollBy((int) delt, 0);
                        mLastMotionX = x;
                        mLastMotionXRemainder = delt - (int) delt;
                    } else {
                        awakenScrollBars();
                    }

                } else {
                    determineScrollingStart(ev);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    final int activePointerId = mActivePointerId;
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    final int velocity = (int) velocityTracker.getXVelocity(activePointerId);

                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }

                    // When the row fits the view, any drift is animated back to scroll X 0 over
                    // 150 ms.
                    if (mOffset >= 0) {
                        mScroller.startScroll(mUnboundedScrollX, 0, -mUnboundedScrollX, 0, 150);
                        invalidate();
                    } else {
                        // A fast release flings straight to one end: negative velocity goes to
                        // +mMaxScrollX and positive to -mMaxScrollX. The duration is 250 -
                        // 0.035*|v| ms with a floor of 150, so 2000 px/s gives 180 ms and 3000
                        // px/s gives 150.
                        if (Math.abs(velocity) > mMinSnapVelocity) {
                            final float velocityAbs = Math.abs(velocity);
                            final float durationPerPixel = -0.35f * velocityAbs / 10.0f + 250f;
                            final int duration = Math.max(150, (int) durationPerPixel);
                            if (velocity < 0) {
                                mScroller.startScroll(mUnboundedScrollX, 0, mMaxScrollX - mUnboundedScrollX, 0, duration);
                            } else {
                                mScroller.startScroll(mUnboundedScrollX, 0, -mMaxScrollX - mUnboundedScrollX, 0, duration);
                            }
                        } else {
                            // A slow release only snaps back when overscrolled past the range;
                            // inside the range the view stays where the finger left it.
                            if (mUnboundedScrollX > mMaxScrollX) {
                                mScroller.startScroll(mUnboundedScrollX, 0, mMaxScrollX - mUnboundedScrollX, 0, 200);
                            } else if (mUnboundedScrollX < -mMaxScrollX) {
                                mScroller.startScroll(mUnboundedScrollX, 0, -mMaxScrollX - mUnboundedScrollX, 0, 200);
                            }
                        }
                        invalidate();
                    }

                }
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;

            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    /**
     * Switches the workspace to the clicked thumbnail's page; the page is invalidated first so its
     * preview is redrawn.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof PageThumbItem) {
            PageThumbItem pageItem = (PageThumbItem) v;
            pageItem.mPage.invalidate();
            pageItem.snapToDestination();
        }
    }

    /**
     * Acts only on the thumbnail chosen by onDragOver. In batch mode the workspace handles the
     * drop with that page as target. Otherwise the item needs a free 1x1 cell on the page; if
     * there is none, nothing changes.
     */
    @Override
    public void onDrop(DropTarget.DragObject dragObject) {
        if (mLastDragOverItem != null) {
            final Workspace workspace = mLauncher.getWorkspace();
            final CellLayout toPage = mLastDragOverItem.mPage;

            if (mLauncher.isInBatchMode()) {
                workspace.setDragTargetLayout(toPage);
                workspace.onDrop(dragObject);
            } else {
                int[] xy = new int[2];
                // On success xy holds the free cell's coordinates, which are used both for the new
                // view and for the database row.
                if (toPage.findCellForSpan(xy, 1, 1)) {
                    final ItemInfo info = (ItemInfo) dragObject.dragInfo;
                    // The source is cleaned up according to the item's container value before a
                    // new view is created on the target page.
                    if (info.container == -100L) {
                        // Remove the item from the old page
                        BaseCellLayout.CellInfo cellInfo = workspace.getDragInfo();
                        if (cellInfo != null) {
                            final CellLayout parent = workspace.getParentCellLayoutForView(cellInfo.cell);
                            parent.removeView(cellInfo.cell);
                        }
                    } else if (info.container == -101L) {
                        // Remove the item from hotseat
                        DockBar dockBar = mLauncher.getDockBar();
                        if (dockBar != null) {
                            dockBar.removeItemInfo(info);
                        }
                    }
                    // Only shortcuts and folders get a new view, so other item kinds are not added
                    // or moved in the database here.
                    View view = null;
                    if (info instanceof ShortcutInfo) {
                        view = mLauncher.createShortcut(R.layout.application, toPage, (ShortcutInfo) info);
                    } else if (info instanceof FolderInfo) {
                        view = mLauncher.createFolderIcon((FolderInfo) info, toPage);
                    }
                    if (null != view) {
                        int toIndex = mLauncher.getIndexByScreenId(toPage.getScreenId());
                        mLauncher.addInScreen(view, -100L, toIndex, xy[0], xy[1], 1, 1);
                        toPage.onDropChild(view);
                        LauncherModel.moveItemInDatabase(mLauncher, info, -100L, toPage.getScreenId(), xy[0], xy[1]);
                        if (info instanceof FolderInfo) {
                            // The folder's children are rewritten to the folder's screen as well.
                            updateFolderInDatabase((FolderInfo) info);
                        }
                        dragObject.deferDragViewCleanupPostAnimation = false;
                    }
                }
            }
        }
    }

    @Override
    public DropTarget getDropTargetDelegate(DropTarget.DragObject d) {
        return null;
    }

    /**
     * Depends on mLastDragOverItem, set by onDragOver, and rejects the drop when no thumbnail is
     * hovered. In batch mode the page decides, and a rejection posts the "page full" toast after
     * ALARM_DELAY. Otherwise widgets are never accepted, and other items need a free 1x1 cell.
     * When there is none, the toast shows at once and hover state is cleared, so a following
     * onDrop does nothing.
     */
    @Override
    public boolean acceptDrop(DropTarget.DragObject dragObject) {
        boolean accepted = false;
        if (mLastDragOverItem != null) {
            if (mLauncher.isInBatchMode()) {
                accepted = mLastDragOverItem.mPage.acceptDrop(dragObject);
                if (!accepted) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mLauncher, getResources().getString(R.string.max_items_in_one_page), Toast.LENGTH_SHORT).show();
                        }
                    }, ALARM_DELAY);
                }
            } else {
                if (!(dragObject.dragInfo instanceof LauncherAppWidgetInfo)) { //ignore widget
                    final boolean foundCellSpan = mLastDragOverItem.mPage.findCellForSpan(null, 1, 1);
                    if (foundCellSpan) {
                        accepted = true;
                    } else {
                        Toast.makeText(mLauncher, getResources().getString(R.string.max_items_in_one_page), Toast.LENGTH_SHORT).show();
                        mLastDragOverItem = null;
                        if (mDragOverAlarm.alarmPending()) {
                            mDragOverAlarm.cancelAlarm();
                        }
                    }
                }
            }
        }
        return accepted;
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    public boolean isDropEnabled(DropTarget.DragObject dragObject) {
        return true;
    }

    @Override
    public void onDragEnter(DropTarget.DragObject dragObject) {

    }

    /**
     * The outer fifteenths of the view width act as edge zones. The left zone arms scrolling
     * toward the first thumbnail and the right zone toward the last, for example x < 100 or x >
     * 1400 on a 1500 px wide view. An alarm is armed only when none is pending, so holding in a
     * zone repeats the scroll about every ALARM_DELAY ms while drag-over events keep coming. In
     * the middle, a change of hovered thumbnail sends exit to the old page and restarts the hover
     * timer. The new page only receives the drag after ALARM_DELAY ms on the same thumbnail.
     */
    @Override
    public void onDragOver(DropTarget.DragObject dragObject) {
        if (dragObject.rawX < getWidth() / 15.0f) {
            if (!mAlarm.alarmPending()) {
                mScrollDirection = SCROLL_DIRECTION_RIGHT;
                mAlarm.setAlarm(ALARM_DELAY);
            }
        } else if (dragObject.rawX > getWidth() * 14.0f / 15.0f) {
            if (!mAlarm.alarmPending()) {
                mScrollDirection = SCROLL_DIRECTION_LEFT;
                mAlarm.setAlarm(ALARM_DELAY);
            }
        } else {
            mAlarm.cancelAlarm();

            PageThumbItem item = findDragOverItem(dragObject.rawX, dragObject.rawY);
            if (item != mLastDragOverItem) {
                if (mLastDragOverItem != null) {
                    mLastDragOverItem.mPage.setIsDragOverlapping(false);
                    mLastDragOverItem.mPage.onDragExit(dragObject);
                }

                mLastDragOverItem = item;
                if (mLastDragOverItem == null) {
                    mDragOverAlarm.cancelAlarm();
                } else {
                    if (mDragOverAlarm.alarmPending()) {
                        mDragOverAlarm.cancelAlarm();
                    }
                    mDragOverAlarm.setTag(dragObject);
                    mDragOverAlarm.setAlarm(ALARM_DELAY);
                }
            }
        }
    }

    /**
     * Hit-tests in drag-layer coordinates. Each thumbnail's hit rect, which is in parent
     * coordinates, is moved by its drag-layer location minus its own left/top. The first thumbnail
     * that contains the point is returned, or null. The shared temp rect and location array are
     * overwritten on each call.
     */
    private PageThumbItem findDragOverItem(int x, int y) {
        PageThumbItem item = null;
        Iterator<PageThumbItem> it = mThumbitems.iterator();
        while (it.hasNext()) {
            item = it.next();
            mLauncher.getDragLayer().getLocationInDragLayer(item, mTempLoc);
            Rect r = mRectTemp;
            item.getHitRect(r);
            r.offset(mTempLoc[0] - item.getLeft(), mTempLoc[1] - item.getTop());
            if (r.contains(x, y)) {
                break;
            }
            item = null;
        }
        return item;
    }

    /**
     * Clears the hovered page's overlap state and cancels any pending hover forward, so a late
     * alarm cannot enter a page after the drag has left.
     */
    @Override
    public void onDragExit(DropTarget.DragObject dragObject) {
        if (mLastDragOverItem != null) {
            mLastDragOverItem.mPage.setIsDragOverlapping(false);
            mLastDragOverItem.mPage.onDragExit(dragObject);
            mLastDragOverItem = null;
        }
        if (mDragOverAlarm.alarmPending()) {
            mDragOverAlarm.cancelAlarm();
        }
    }

    @Override
    public void preOnDrop(DropTarget.DragObject dragObject) {
    }

    @Override
    public void onFlingToDelete(DragObject dragObject, int x, int y, PointF vec) {

    }

    /**
     * Only the edge-scroll alarm lands here; the hover alarm has its own listener.
     */
    @Override
    public void onAlarm(Alarm alarm) {
        if (mScrollDirection == SCROLL_DIRECTION_RIGHT) {
            scrollRight();
        } else if (mScrollDirection == SCROLL_DIRECTION_LEFT) {
            scrollLeft();
        }
    }

    /**
     * Builds on the unbounded position rather than getScrollX(), so a finger dragging into
     * overscroll accumulates its own travel and y is ignored.
     */
    @Override
    public void scrollBy(int x, int y) {
        scrollTo(mUnboundedScrollX + x, 0);
    }

    /**
     * Moves toward the last thumbnail, but only while no scroll animation runs. delta is the last
     * thumbnail's right edge in screen terms. When it is at or past the view's right edge, the
     * view scrolls by the overflow, capped at one view width. Example: width 1000 and edge at 1400
     * scroll by 400.
     */
    public void scrollLeft() {
        final PageThumbItem item = mThumbitems.get(mThumbitems.size() - 1);
        int delta = item.getRight() - getScrollX();
        if (delta >= getWidth() && mScroller.isFinished()) {
            delta = Math.min(delta - getWidth(), getWidth());
            mScroller.startScroll(getScrollX(), 0, delta, 0, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Mirror of scrollLeft for the first thumbnail. When its left edge is at or left of the view's
     * edge, the view scrolls back by that distance, capped at one view width. Example: an edge at
     * -1500 on a 1000 px view scrolls by -1000.
     */
    public void scrollRight() {
        final PageThumbItem item = mThumbitems.get(0);
        int delta = item.getLeft() - getScrollX();
        if (delta <= 0 && mScroller.isFinished()) {
            if (Math.abs(delta) > getWidth()) {
                delta = -getWidth();
            }
            mScroller.startScroll(getScrollX(), 0, delta, 0, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Every scroll, including Scroller animations through computeScroll, passes here. Inside the
     * range it is applied directly. Beyond the range it is either handed to overScroll or clamped,
     * depending on mAllowOverScroll. Example: max 210 and overscroll cap 75 turn x = 400 into 285.
     */
    @Override
    public void scrollTo(int x, int y) {
        mUnboundedScrollX = x;
        if (x < -mMaxScrollX) {
            if (mAllowOverScroll) {
                overScroll(x + mMaxScrollX);
            } else {
                mUnboundedScrollX = -mMaxScrollX;
                super.scrollTo(-mMaxScrollX, y);
            }
        } else if (x > mMaxScrollX) {
            if (mAllowOverScroll) {
                overScroll(x - mMaxScrollX);
            } else {
                mUnboundedScrollX = mMaxScrollX;
                super.scrollTo(mMaxScrollX, y);
            }
        } else {
            super.scrollTo(x, y);
        }
    }

    /**
     * Steps the current Scroller animation through the clamping scrollTo and keeps posting redraws
     * until it finishes.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * amount is the signed excess past the nearest end; its size is capped at mMaxOverScrollX, and
     * mUnboundedScrollX is set to the capped position.
     */
    protected void overScroll(int amount) {
        if (amount >= 0) {
            mUnboundedScrollX = mMaxScrollX + Math.min(amount, mMaxOverScrollX);
            super.scrollTo(mUnboundedScrollX, 0);
        } else {
            mUnboundedScrollX = -mMaxScrollX + Math.max(amount, -mMaxOverScrollX);
            super.scrollTo(mUnboundedScrollX, 0);
        }
        invalidate();
    }

    /**
     * Thumbnails draw their page live, so invalidating the matching one is enough to refresh its
     * preview.
     */
    public void updatePageThumb(CellLayout page) {
        for (final PageThumbItem item : mThumbitems) {
            if (item.mPage == page) {
                item.invalidate();
                break;
            }
        }
    }

    public void updateDragOutline() {
        if (mLastSelectedItem != null) {
            mLastSelectedItem.invalidate();
        }
    }

    /**
     * Falls back to the first thumbnail when the page has none, as with a private page that show()
     * skipped. Hover state is dropped only when no drag is in progress.
     */
    public void setSelected(CellLayout page) {
        PageThumbItem selectedItem = null;
        for (final PageThumbItem item : mThumbitems) {
            if (item.mPage == page) {
                selectedItem = item;
                break;
            }
        }
        if (selectedItem == null) {
            selectedItem = mThumbitems.get(0);
        }
        selectedItem.setSelected(true);
        scrollToSelected(selectedItem);
        if (!mLauncher.getDragController().isDragging()) {
            mLastDragOverItem = null;
        }
    }

    /**
     * Switches the workspace to the page of the thumbnail at that list index; the highlight itself
     * is not changed here.
     */
    public void setSelected(int index) {
        PageThumbItem item = mThumbitems.get(index);

        if (item != null) {
            item.snapToDestination();
        }
    }

    /**
     * Tries to keep the thumbnail and its neighbours visible. left is the previous thumbnail's
     * start minus a gap (0 for the first), and right is the next thumbnail's end (its own end for
     * the last). Both are compared with the visible window [scrollX - mOffset, scrollX + width -
     * mOffset]. Example: unit 120, mOffset -210, scrollX 100 and index 0 give a window starting at
     * 310. Since 0 < 310, the view scrolls by -310 to -210.
     */
    public void scrollToSelected(PageThumbItem item) {
        int index = mThumbitems.indexOf(item);
        int unit = mChildWidth + mSpacing;

        final int width = getMeasuredWidth();
        int left = 0;
        if (index != 0) {
            left = unit * (index - 1) - mSpacing;
        } else {
            left = 0;
        }

        int right = unit * (index + 2);
        if (index == mThumbitems.size() - 1) {
            right = unit * (index + 1);
        }

        int scrollX = getScrollX();

        if (left < scrollX - mOffset) {
            mScroller.startScroll(scrollX, 0, (left - (scrollX - mOffset)), 0, 100);
            invalidate();
        } else if ((right) > (scrollX + width - mOffset)) {
            mScroller.startScroll(scrollX, 0, (right - (scrollX + width - mOffset)), 0, 100);
            invalidate();
        }
    }

    /**
     * Redraws every thumbnail at drag start and end.
     */
    @Override
    public void onDragStart(DragSource source, Object info, int dragAction) {
        for (PageThumbItem item : mThumbitems) {
            item.invalidate();
        }
    }

    @Override
    public void onDragEnd() {
        for (PageThumbItem item : mThumbitems) {
            item.invalidate();
        }

    }

    /**
     * Appends at the end of both the list and the children, keeping their indexes aligned; the row
     * is re-centred on the next layout pass that addView requests.
     */
    public void onAddNewPage(CellLayout page) {
        PageThumbItem item = new PageThumbItem(mLauncher, page);
        item.setOnClickListener(this);
        mThumbitems.add(item);
        addView(item);
    }

    /**
     * Moves each folder child to the folder's screen, keeping its cellX/cellY and using the folder
     * id as its container.
     */
    protected void updateFolderInDatabase(FolderInfo folderInfo) {
        if (null == folderInfo)
            return;
        for (ShortcutInfo info : folderInfo.contents) {
            info.screenId = folderInfo.screenId;
            LauncherModel.moveItemInDatabase(mLauncher, info, folderInfo.id, folderInfo.screenId, info.cellX, info.cellY);
        }
    }

    /**
     * Runs once the hover delay on one thumbnail has expired. It forwards enter and over to that
     * page with the DragObject stored as the alarm tag when the hovered thumbnail last changed. It
     * then marks the page as overlapped and highlights the thumbnail.
     */
    class DragOverAlarmListener implements OnAlarmListener {
        @Override
        public void onAlarm(Alarm alarm) {
            if (mLastDragOverItem != null) {
                DragObject d = (DragObject) mDragOverAlarm.getTag();
                mLastDragOverItem.mPage.onDragEnter(d);
                mLastDragOverItem.mPage.onDragOver(d);
                mLastDragOverItem.mPage.setIsDragOverlapping(true);
                mLastDragOverItem.setSelected(true);
            }
        }
    }

    /**
     * A view with no content of its own: it paints its background, an optional selection outline
     * and then a scaled-down live drawing of its CellLayout.
     */
    public class PageThumbItem extends View {
        CellLayout mPage;
        private boolean mSelected = false;
        private Paint mPaint;

        public PageThumbItem(Context context, CellLayout page) {
            super(context);
            this.mPage = page;
            mPaint = new Paint();
            mPaint.setColor(0XFF00FF00);
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);

            mPaint.setStrokeWidth(4.f);

            Drawable background = mLauncher.getResources().getDrawable(R.drawable.workspace_cell_shortcut_icon_holo_preview);
            if (Build.VERSION.SDK_INT >= 16) {
                setBackground(background);
            } else {
                setBackgroundDrawable(background);
            }
        }

        /**
         * The outline is drawn before the page, so page content is painted over it. The scale maps
         * the page's size onto the thumbnail, for example a 1080x1920 page in a 100x178 thumbnail
         * at about 0.093. Fade mode is on only for this draw call.
         */
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (mSelected) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
            }
            canvas.scale(getWidth() * 1.0f / (mPage.getWidth()), getHeight() * 1.0f / (mPage.getHeight()));
            mPage.setUseFadeDrawMode(true);
            mPage.draw(canvas);
            mPage.setUseFadeDrawMode(false);
        }


        /**
         * Keeps a single highlight: selecting one thumbnail deselects the previous
         * mLastSelectedItem. Deselecting leaves mLastSelectedItem untouched, and the inner
         * setSelected(false) call does not recurse.
         */
        @Override
        public void setSelected(boolean selected) {
            mSelected = selected;
            invalidate();
            if (selected) {
                if (mLastSelectedItem != this) {
                    if (mLastSelectedItem != null) {
                        mLastSelectedItem.setSelected(false);
                    }
                    mLastSelectedItem = this;
                }
            }
        }

        /**
         * The page's position is looked up among the workspace children each time instead of being
         * stored; if the page is no longer among them, nothing happens.
         */
        public void snapToDestination() {
            Workspace workspace = mLauncher.getWorkspace();
            int index = -1;
            for (int i = 0; i < workspace.getPageCount(); i++) {
                if (workspace.getChildAt(i) == mPage) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                workspace.snapToPage(index);
            }
        }

        @Override
        public String toString() {
            return "PageThumbItem#" + mPage.getScreenId();
        }
    }
}
