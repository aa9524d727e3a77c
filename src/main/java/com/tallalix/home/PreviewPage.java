/*
 * Shows a page of preview cards in a 3×3 grid inside a PreviewView and lets the user reorder them
 * by dragging. The order of the children is the layout: arrangeChildren maps child index i to cell
 * (i % 3, i / 3), and measureChild turns that cell into pixel bounds for onLayout. A drag goes
 * onDragEnter (clear cell state, maybe park a first or last card, find the hole), then onDragOver
 * (track the nearest cell and schedule realTimeReorder through the alarm), then onDrop or
 * onDragExit. Parked cards are kept in mFirstChild and mLastChild until they are handed to a
 * neighbouring page through the parent or put back.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class PreviewPage extends CellLayout {
    static final private String TAG = "PreviewPage";

    static private final boolean DEBUG = false;
    static private final boolean DEBUG_ENABLE = true;
    static private final boolean DEBUG_DRAG = true;

    /**
     * Used by onDrop for the drag layer animation and by setCardDimension to read the workspace;
     * it stays null until setLauncher is called.
     */
    protected Launcher mLauncher;
    private DragController mDragController;

    private int mNewPaddingTop = 0;
    private int mNewPaddingBottom = 0;
    private int mNewPaddingLeft = 0;
    private int mNewPaddingRight = 0;

    /**
     * Passed as the duration to every animateChildToPosition call in realTimeReorder.
     */
    private static final int REORDER_ANIMATION_DURATION = 230;

    /**
     * Card taken from index 0 by saveFirstChild; addFirstChildToPreviousScreen hands it to the
     * parent, or addFirstHiddenChild puts it back, and both set it to null afterwards.
     */
    private View mFirstChild = null;
    /**
     * Card taken from the end by saveLastChild; it is handed on by addLastChildToNextScreen or
     * re-appended by addLastHiddenChild, and both then clear it.
     */
    private View mLastChild = null;
    /**
     * Virtual card removed by saveAndRemoveLastVirtualCard and re-added by restoreLastVirtualCard;
     * while it is set and the page has no children, canBeEntered returns false.
     */
    private View mLastVirtualCard = null;

    /**
     * Each array holds {cellX, cellY}, and -1 in both slots means unset. mTargetCell is the cell
     * nearest the drag view, mPreviousTargetCell is the target the pending reorder was scheduled
     * for, and mEmptyCell is the hole the dropped card will take.
     */
    protected int[] mTargetCell = new int[2];
    protected int[] mPreviousTargetCell = new int[2];
    protected int[] mEmptyCell = new int[2];

    /**
     * Reused buffer for the drag view centre computed in onDrop, so no new array is allocated per
     * drop.
     */
    private float[] mDragViewVisualCenter = new float[2];

    protected Alarm mReorderAlarm = new Alarm();

    /**
     * Reads the fields when it fires, not when it is scheduled, so it uses the latest target;
     * realTimeReorder moves mEmptyCell in place as the cards shift.
     */
    public OnAlarmListener mReorderAlarmListener = new OnAlarmListener() {
        public void onAlarm(Alarm alarm) {
            realTimeReorder(mEmptyCell, mTargetCell);
        }
    };

    public PreviewPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Allows this ViewGroup's own drawing to run, which Android skips by default for
        // ViewGroups.
        setWillNotDraw(false);
        setAlwaysDrawnWithCacheEnabled(false);

        clearEmptyCells();
        clearTargetCells();

        // Half the status bar height goes to the top padding and half to the bottom.
        int h = Launcher.getRealStatusBarHeight(context);
        setPadding(0, h/2, 0, h/2);

        // Set the cell/gap to be default value
        Resources res = context.getResources();
        mOriginalCellWidth = (int) res.getDimension(R.dimen.rearrange_preview_cell_width);
        mOriginalCellHeight = (int) res.getDimension(R.dimen.rearrange_preview_cell_height);
        mMaxGap = res.getDimensionPixelSize(R.dimen.rearrange_preview_max_gap);
        // A non-positive width gap makes onMeasure derive the gaps from the free space, as long as
        // mOriginalHeightGap is also not positive.
        mOriginalWidthGap = -1;
        mCellCountX = 3;
        mCellCountY = 3;
        // Initialize the data structures used for the drag visualization.

        mOccupied = new boolean[mCellCountX][mCellCountY];

        // These extra paddings are added on top of the view padding wherever cell positions are
        // computed: cellToCenterPoint, measureChild, setupLp and onMeasure.
        mNewPaddingTop = (int) res.getDimension(R.dimen.rearrange_preview_paddingTop);
        mNewPaddingBottom = (int) res.getDimension(R.dimen.rearrange_preview_paddingBottom);
        mNewPaddingLeft = (int) res.getDimension(R.dimen.rearrange_preview_paddingLeft);
        mNewPaddingRight = (int) res.getDimension(R.dimen.rearrange_preview_paddingRight);
    }

    /**
     * Sets all three cells to -1, so any real target found on the next onDragOver counts as a
     * change and schedules a reorder.
     */
    private void clearCellParams() {
        clearEmptyCells();
        clearTargetCells();
        clearPreviousTargetCells();
    }

    private void clearEmptyCells() {
        mEmptyCell[0] = -1;
        mEmptyCell[1] = -1;
    }

    private void clearPreviousTargetCells() {
        mPreviousTargetCell[0] = -1;
        mPreviousTargetCell[1] = -1;
    }

    private void clearTargetCells() {
        mTargetCell[0] = -1;
        mTargetCell[1] = -1;
    }

    /**
     * Scans row by row (i is the row, j the column) and stops both loops at the first cell where
     * getChildAt returns null. For example, seven cards in order fill indices 0..6, so the hole is
     * (1, 2). If every cell is taken, mEmptyCell keeps its previous value, which is (-1, -1) after
     * clearCellParams.
     */
    private void initEmptyCell() {
        int j = 0;
        boolean findEmpty = false;

        for(int i = 0; i < mCellCountY; i++) {
            for(j = 0; j < mCellCountX; j++) {
                if(getChildAt(j, i) == null) {
                    findEmpty = true;
                    mEmptyCell[0] = j;
                    mEmptyCell[1] = i;

                    if(DEBUG_ENABLE) Log.d(TAG, "initEmptyCell, j = " + j +"/ i = " + i);
                    if(DEBUG_ENABLE) Log.d(TAG, "initEmptyCell, mEmptyCell[0] = "
                            + mEmptyCell[0]+ "/ mEmptyCell[1] = " + mEmptyCell[1]);

                    break;
                }
            }

            if (findEmpty) {
                break;
            }
        }
    }

    /**
     * Acts only when the page holds all 9 cards: it removes the last child and parks it in
     * mLastChild. It returns whether a card was parked and does nothing on a page that is not
     * full.
     */
    private boolean saveLastChild() {
        boolean saved = false;
        int count = getChildCount();
        if(count == mCellCountX * mCellCountY) {
            mLastChild = getChildAt(getChildCount() - 1);
            if(DEBUG_ENABLE) Log.d(TAG, "saveLastChild -- mLastChild = "
                    + mLastChild + "/ index= " + getIndex());
            removeView(mLastChild);
            saved = true;
        }

        return saved;
    }

    /**
     * The first card is parked to free a slot, the new card is inserted at the bottom-right cell,
     * and the cells are renumbered. The parked card is then passed to the previous page. The
     * method returns false only for a null child; a failed insert is just logged.
     */
    public boolean addFirstChildFromNextPageToLast(View child) {
        if(DEBUG_ENABLE) Log.d(TAG, "addFirstChildFromNextPageToLast -2- child = "
                + child + "/ index= " + getIndex());

        boolean success = false;

        if(child == null) {
            Log.e(TAG, "addFirstChildFromNextPageToLast -- child = null, return");
            return success;
        }

        // Must run before the insert so that a full page does not reach 10 children; it may park
        // nothing (see saveFirstChild).
        saveFirstChild(true);

        // Cell (2, 2) gives index 8, which insertInScreen clamps to the child count, so the card
        // is appended.
        insertInScreen(child, mCellCountX - 1, mCellCountY - 1, 1, 1, true);
        success = true;
        arrangeChildren();

        if(DEBUG_ENABLE) Log.d(TAG, "addFirstChildFromNextPageToLast -- updateDatabases");
        addFirstChildToPreviousScreen();

        return success;
    }

    /**
     * Clearing the field after the hand-off stops the same card from being passed twice or
     * re-added by addFirstHiddenChild.
     */
    public void addFirstChildToPreviousScreen() {
        if(DEBUG_ENABLE) Log.d(TAG, "addFirstChildToPreviousScreen -2- mFirstChild = "
                + mFirstChild + "/ index= " + getIndex());


        if(mFirstChild != null) {
            ((PreviewView)getParent()).addFirstChildToPreviousScreen(this, mFirstChild);
            mFirstChild = null;
        }
    }

    /**
     * Undoes saveFirstChild by putting the parked card back at index 0 with its old LayoutParams;
     * onDragExit calls it before renumbering the cells.
     */
    public void addFirstHiddenChild() {
        if(DEBUG_ENABLE) Log.d(TAG, "addFirstHiddenChild -1- mFirstChild ="
                + mFirstChild + "/ index= " + getIndex());
        if(DEBUG_ENABLE) Log.d(TAG, "addFirstHiddenChild -- getChildCount() ="
                + getChildCount());

        if(mFirstChild != null) {
            addViewToCellLayout(mFirstChild,
                    0, -1, (BaseCellLayout.LayoutParams)mFirstChild.getLayoutParams(), true);

            mFirstChild = null;
        }
    }

    /**
     * Mirror of addFirstChildFromNextPageToLast: it parks the last card only if the page is full,
     * puts the new card at index 0, renumbers, and passes the parked card to the next page.
     */
    public boolean addLastChildFromPreviousPageToFirst(View child) {
        if(DEBUG_ENABLE) Log.d(TAG, "addLastChildFromPreviousPageToFirst -2- child = "
                + child + "/ index= " + getIndex());

        boolean success = false;

        if(child == null) {
            Log.e(TAG, "addLastChildFromPreviousPageToFirst -- child = null, return");
            return success;
        }

        saveLastChild();

        insertInScreen(child, 0, 0, 1, 1, true);
        success = true;
        arrangeChildren();

        if(DEBUG_ENABLE) Log.d(TAG, "addLastChildFromPreviousPageToFirst -- updateDatabases");
        addLastChildToNextScreen();

        return success;
    }

    public void addLastChildToNextScreen() {
        if(DEBUG_ENABLE) Log.d(TAG, "addLastChildToNextScreen -2- mLastChild = "
                + mLastChild + "/ index= " + getIndex());


        if(mLastChild != null) {
            ((PreviewView)getParent()).addLastChildToNextScreen(this, mLastChild);

            mLastChild = null;
        }
    }

    /**
     * Undoes saveLastChild by appending the parked card at the current child count.
     */
    public void addLastHiddenChild() {
        if(DEBUG_ENABLE) Log.d(TAG, "addLastHiddenChild -- this = "
                + this + "/ index= " + getIndex());
        if(DEBUG_ENABLE) Log.d(TAG, "addLastHiddenChild -- mLastChild ="
                + mLastChild);
        if(DEBUG_ENABLE) Log.d(TAG, "addLastHiddenChild -- getChildCount() ="
                + getChildCount());

        if(mLastChild != null) {
            addViewToCellLayout(mLastChild,
                    getChildCount(), -1, (BaseCellLayout.LayoutParams)mLastChild.getLayoutParams(), true);

            mLastChild = null;
        }
    }

    /**
     * Cell (0, 0) always gives index 0. When animated, the card starts transparent and
     * arrangeChildren runs when the animation ends or is cancelled instead of right away.
     */
    public boolean addViewToFirstPosWithAnim(View card, boolean animate) {
        insertInScreen(card, 0, 0, 1, 1, true);

        if(animate) {
            card.setAlpha(0f);
            animateAddView((PreviewCard)card, false);
        }
        else {
            arrangeChildren();
        }

        return true;
    }

    /**
     * Cell (2, 2) gives index 8, which is clamped to the child count, so the card goes to the end.
     */
    public boolean addViewToLastPosWithAnim(View card, boolean animate) {
        insertInScreen(card, mCellCountX - 1, mCellCountY - 1, 1, 1, true);

        if(animate) {
            card.setAlpha(0f);
            animateAddView((PreviewCard)card, true);
        }
        else {
            arrangeChildren();
        }

        return true;
    }

    /**
     * The card starts one column and two rows away from its cell, against the direction it comes
     * from. For the last position (direction 1) the offset is +(cellW+gap) in X and -(cellH+gap)*2
     * in Y, so the bottom-right card starts just right of the top row. For the first position the
     * signs flip, so it starts just left of the bottom row. The card then eases back over 250 at
     * alpha 0.8 to 1.
     */
    public void animateAddView(PreviewCard child, boolean isLastPos) {
        if(DEBUG_ENABLE) Log.d(TAG, "animateAddView,child = "
                + child + "/ isLastPos = " + isLastPos);

        float direction = (isLastPos) ? 1.0f : -1.0f;
        final float translationX = direction * (mCellWidth + mWidthGap);
        final float translationY = -direction * (mCellHeight + mHeightGap) * (mCellCountY - 1);
        final PreviewCard card = child;

        final ValueAnimator translateAnim =
                ValueAnimator.ofFloat(0f, 1f).setDuration(250);

        translateAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationCancel(Animator animator) {
                card.setTranslationX(0);
                card.setTranslationY(0);
                card.setAlpha(1f);
                // Cancel resets the card and renumbers exactly as the end does, so an interrupted
                // animation still leaves the grid consistent.
                arrangeChildren();
            }
            public void onAnimationEnd(Animator a) {
                card.setTranslationX(0);
                card.setTranslationY(0);
                card.setAlpha(1f);
                arrangeChildren();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                card.setTranslationX(translationX);
                card.setTranslationY(translationY);
                card.setAlpha(0.8f);
            }
        });

        translateAnim.addUpdateListener(
                new LauncherAnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(float a, float b) {
                        // The formula uses a as the weight of the start offset and the 0.8 alpha,
                        // and b as the weight of the rest position and full alpha.
                        card.setTranslationX(a * translationX + b * 0);
                        card.setTranslationY(a * translationY + b * 0);

                        card.setAlpha(a * 0.8f + b * 1f);
                    }
                });
        translateAnim.start();
    }

    /**
     * Re-arranges all the children of the PreviewPage view according to
     * their order in the view: each child's cell position in its
     * LayoutParams and ItemInfo tag is set from its index.
     */
    public void arrangeChildren() {
        View v = null;

        for(int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            BaseCellLayout.LayoutParams lp =(BaseCellLayout.LayoutParams)v.getLayoutParams();

            if(DEBUG_ENABLE) Log.d(TAG, "arrangeChildren.i = " + i);
            if(DEBUG_ENABLE) Log.d(TAG, "arrangeChildren, v.getVisibility() = " + v.getVisibility());
            if(DEBUG_ENABLE) Log.d(TAG, "arrangeChildren. v.getAlpha() = " + v.getAlpha());
            if(DEBUG_ENABLE) Log.d(TAG, "arrangeChildren.lp.cellX = " + lp.cellX
                    + "/ lp.cellY = " + lp.cellY);

            // Index 5, for example, gives cell (2, 1). The cast of the tag assumes that every
            // child carries an ItemInfo tag.
            lp.cellX = i % mCellCountX;
            lp.cellY = i / mCellCountX;

            ItemInfo info = (ItemInfo)v.getTag();
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
        }

        // The new cellX and cellY turn into pixels only when onMeasure calls measureChild and
        // lp.setup, which this request triggers.
        requestLayout();
    }

    /**
     * Refuses entry only when the page is empty, a virtual card is set aside, and no first or last
     * card is parked.
     */
    public boolean canBeEntered() {
        boolean can = true;
        if(getChildCount() == 0
                && mLastVirtualCard != null && mLastChild == null && mFirstChild == null) {
            can = false;
            if(DEBUG_ENABLE) Log.w(TAG, "canBeEntered, zz -- can not enter, return false! ");
        }

        return can;
    }

    @Override
    public void cellToCenterPoint(int cellX, int cellY, int[] result) {
        final int left = getPaddingLeft() + mNewPaddingLeft;
        final int top = getPaddingTop() + mNewPaddingTop;

        // For example, with left 30, cell width 200 and gap 20, cellX 1 gives 30 + 220 + 100 =
        // 350.
        result[0] = left + (cellX * (mCellWidth + mWidthGap)) + (mCellWidth / 2);
        result[1] = top + (cellY * (mCellHeight + mHeightGap)) + (mCellHeight / 2);
    }

    /**
     * Asks the parent PreviewView whether this page is the one the drag started from; the cast
     * assumes the parent is a PreviewView.
     */
    public boolean currentIsFromDragLayout() {
        PreviewView parent = (PreviewView)getParent();
        parent.currentIsFromDragLayout(this);
        return parent.currentIsFromDragLayout(this);
    }

    /**
     * Asks the parent PreviewView whether the current page is its last screen.
     */
    public boolean currentIsLastScreen() {
        PreviewView parent = (PreviewView)getParent();
        parent.currentIsLastScreen();
        return parent.currentIsLastScreen();
    }

    public float[] getDragViewVisualCenter(int x, int y, int xOffset, int yOffset,
                                           DragView dragView, float[] recycle) {
        // These represent the visual top and left of drag view if a dragRect was provided.
        // If a dragRect was not provided, then they correspond to the actual view left and
        // top, as the dragRect is in that case taken to be the entire dragView.
        int left = x - xOffset;
        int top = y - yOffset;

        // In order to find the nearest cell for the given item, we determine the center of the
        // drag view according to the positioning above, and then add to that the offset within
        // the view of the touch. This ensures that the touch-offset is always successfully
        // mapped to the same cell within a view, and in particular, that the top-right corner of
        // a view will always register as overlapping with that view for most of the drag (as
        // opposed to a given cell, which the top-left corner might not actually overlap with).
        // This underlies the assumption that the dragView is always drawn in the top-left corner
        // of the view (via dragRegionLeft, dragRegionTop).
        if (recycle == null) {
            recycle = new float[2];
        }
        // For example, x 500, xOffset 100 and a drag region 80 wide give 400 + 40 = 440. When
        // recycle is not null, it is overwritten and returned.
        left += dragView.getDragRegion().width() / 2;
        top += dragView.getDragRegion().height() / 2;

        recycle[0] = left;
        recycle[1] = top;

        return recycle;
    }

    /**
     * Returns this page's position among the PreviewView's children, or -1 from indexOfChild if
     * the page is not one of them.
     */
    public int getIndex() {
        PreviewView parent = (PreviewView)getParent();
        return parent.indexOfChild(this);
    }

    /**
     * Reuses the card's LayoutParams if it has them, otherwise creates new ones. In array layout
     * the child index is cellX + cellY*3, clamped to the child count. For example, cell (2, 2) on
     * a page of 5 cards gives 8, clamped to 5, so the card is appended. An empty page always
     * inserts at 0, and non-array layout passes -1. A failure is only logged.
     */
    public void insertInScreen(View card, int cellX, int cellY,
                int spanX, int spanY, boolean inArrayLayout) {
        BaseCellLayout.LayoutParams lp =
                (BaseCellLayout.LayoutParams) card.getLayoutParams();
        if (lp == null) {
            lp = new BaseCellLayout.LayoutParams(cellX, cellY, spanX, spanY);
        } else {
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
        }

        int index = 0;
        if (inArrayLayout && getChildCount() > 0) {
            index = cellX + cellY * mCellCountX;
            if (index >= getChildCount()) {
                index = getChildCount();
            }
        }

        boolean insert = inArrayLayout ? true : false;
        if(!addViewToCellLayout(card, insert ? index : -1, 0, lp, true)) {
            Log.w(TAG, "insertInScreen Failed to add to item at ("
                    + lp.cellX + "," + lp.cellY + ") to PreviewPage");
        }

    }

    /**
     * A page counts as full at 9 children.
     */
    public boolean isFull() {
        return getChildCount() == mCellCountX * mCellCountY;
    }

    @Override
    public boolean isNull() {
        return getChildCount() == 0;
    }

    /**
     * lp.setup fills in lp.x, lp.y, lp.width and lp.height from the cell, gaps and combined
     * padding; onLayout then places the child at those values and the child is measured to exactly
     * that size.
     */
    @Override
    public void measureChild(View child) {
        final int cellWidth = mCellWidth;
        final int cellHeight = mCellHeight;

        BaseCellLayout.LayoutParams lp =
                (BaseCellLayout.LayoutParams) child.getLayoutParams();
        lp.setup(cellWidth, cellHeight, mWidthGap, mHeightGap,
                getPaddingLeft() + mNewPaddingLeft,
                getPaddingTop() + mNewPaddingTop);

        int childWidthMeasureSpec =
                MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int childheightMeasureSpec =
                MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);

        child.measure(childWidthMeasureSpec, childheightMeasureSpec);
    }

    /**
     * On entries after the first, the page makes room for the card. A drag coming from the
     * previous page parks the first card, but only if the page is full, or is the last page and
     * not the drag source. A drag from the other side parks the last card, only if the page is
     * full. The first hole in reading order then becomes mEmptyCell.
     */
    public void onDragEnter(DropTarget.DragObject d, boolean fromPrevious, boolean isFirstEnter) {
        if(DEBUG_ENABLE) Log.d(TAG, "onDragEnter -- fromPrevious = " + fromPrevious
                + "/ isFirstEnter = " + isFirstEnter + "/ index= " + getIndex());

        super.onDragEnter(d);
        // Must come before initEmptyCell, which writes mEmptyCell only when it finds a hole.
        clearCellParams();

        // Make room for the dragged card by moving out the card on the side it came from
        if(!isFirstEnter) {
            if(fromPrevious) {
                saveFirstChild(true);
            }
            else {
                saveLastChild();
            }
        }

        initEmptyCell();

        if(DEBUG_ENABLE) Log.d(TAG, "onDragEnter, mFirstChild = " + mFirstChild
                + "/ mLastChild = " + mLastChild);
        if(DEBUG_ENABLE) Log.d(TAG, "onDragEnter, mEmptyCell[0] = " + mEmptyCell[0]
                + "/ mEmptyCell[1] = " + mEmptyCell[1]);
    }

    @Override
    public void onDragExit(DropTarget.DragObject d) {
        if(DEBUG_ENABLE) Log.d(TAG, "onDragExit -- this = " + this + "/ index= " + getIndex());

        super.onDragExit(d);
        // Stops a pending reorder from firing after the drag has left the page.
        mReorderAlarm.cancelAlarm();

        // Puts parked cards back at their own ends, then renumbers so that cells match indices
        // again.
        addFirstHiddenChild();
        addLastHiddenChild();
        arrangeChildren();
    }

    @Override
    public void onDragOver(DropTarget.DragObject d) {
        float[] dragViewVisualCenter = getDragViewVisualCenter(d.x, d.y, d.xOffset, d.yOffset,
                d.dragView, null);
        // mTargetCell is replaced by the array findNearestArea returns, and the alarm listener
        // reads that field when it fires.
        mTargetCell = findNearestArea((int) dragViewVisualCenter[0],
                (int) dragViewVisualCenter[1], 1, 1, mTargetCell);

        if(DEBUG_ENABLE) Log.d(TAG, "onDragOver -- mTargetCell[0] =" + mTargetCell[0]
                + ", mTargetCell[1] =" + mTargetCell[1]);

        // A reorder is scheduled only when the target changes. Each new target cancels the pending
        // one and sets the alarm to 100 again, so the reorder runs only once the pointer stays on
        // a cell.
        if (mTargetCell[0] != mPreviousTargetCell[0] || mTargetCell[1] != mPreviousTargetCell[1]) {
            mReorderAlarm.cancelAlarm();
            mReorderAlarm.setOnAlarmListener(mReorderAlarmListener);
            mReorderAlarm.setAlarm(100);
            mPreviousTargetCell[0] = mTargetCell[0];
            mPreviousTargetCell[1] = mTargetCell[1];
        }
    }

    /**
     * The dropped card goes into mEmptyCell, the hole left after the reorders; mTargetCell only
     * checks that a valid cell was found. For example, a hole at (1, 2) gives index 7. The cell
     * stays invisible until the drag view animates onto it over 300. If the drag view was never
     * drawn, the cell is shown at once and cleanup is not deferred.
     */
    @Override
    public void onDrop(DropTarget.DragObject d, BaseCellLayout.CellInfo cellInfo) {
        if (cellInfo != null) {
            final View cell = cellInfo.cell;
            ItemInfo item = (ItemInfo) d.dragInfo;

            mReorderAlarm.cancelAlarm();

            mDragViewVisualCenter = getDragViewVisualCenter(d.x, d.y, d.xOffset, d.yOffset,
                    d.dragView, mDragViewVisualCenter);
            mTargetCell = findNearestArea((int) mDragViewVisualCenter[0],
                    (int) mDragViewVisualCenter[1], 1, 1, mTargetCell);

            if(DEBUG_ENABLE) Log.d(TAG, "onDrop, begin -- mTargetCell[0] = " + mTargetCell[0]
                    + "/ mTargetCell[1] = " + mTargetCell[1]);
            if(DEBUG_ENABLE) Log.d(TAG, "onDrop, mEmptyCell[0] = " + mEmptyCell[0]
                    + "/ mEmptyCell[1] = " + mEmptyCell[1]);

            if (mTargetCell[0] >= 0 && mTargetCell[1] >= 0) {
                // The dropped card takes the cell left empty by the reorder
                BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) cell.getLayoutParams();
                lp.cellX = mEmptyCell[0];
                lp.cellY = mEmptyCell[1];

                int index = lp.cellY * getCellCountX() + lp.cellX;

                Runnable onCompleteRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (cell != null) {
                            cell.setVisibility(View.VISIBLE);
                        }
                    }
                };

                addViewToCellLayout(cell, index, (int) item.id, lp, true);
                cell.setVisibility(View.INVISIBLE);

                if (d.dragView.hasDrawn()) {
                    mLauncher.getDragLayer().animateViewIntoPosition(d.dragView, cell, 300,
                            onCompleteRunnable, null);
                } else {
                    d.deferDragViewCleanupPostAnimation = false;
                    cell.setVisibility(View.VISIBLE);
                }

                // Tells the parent PreviewView the dropped card's child index.
                swapScreen(index);
            }
        }

        // Runs even when cellInfo is null: it renumbers the cells, then passes any parked cards to
        // the neighbouring pages.
        arrangeChildren();
        addFirstChildToPreviousScreen();
        addLastChildToNextScreen();

        if(DEBUG_ENABLE) Log.d(TAG, "onDrop, end ");
    }

    /**
     * Ignores l, t, r and b and uses the pixel bounds lp.setup stored during measureChild; GONE
     * children are skipped.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                BaseCellLayout.LayoutParams lp =
                        (BaseCellLayout.LayoutParams) child.getLayoutParams();

                int childLeft = lp.x;
                int childTop = lp.y;

                child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
            }
        }
    }

    /**
     * Measure the size of this layout given the parent's measure spec.
     *
     * @param widthMeasureSpec The width measure spec.
     * @param heightMeasureSpec The height measure spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int numWidthGaps = mCellCountX - 1;
        int numHeightGaps = mCellCountY - 1;

        // This branch sets only the gaps, so mCellWidth and mCellHeight must already hold values,
        // as setCardDimension sets them. For example, width 1080 with extra paddings 40 + 40 gives
        // hSpace 1000. Three 300-wide cells leave 100, so the gap is 100 / 2 = 50, capped at
        // mMaxGap. If less space is left, the gap is negative.
        if (mOriginalWidthGap <= 0 && mOriginalHeightGap <= 0) {
            // No original gaps: derive the gaps from the space left by the original cells
            int hSpace = widthSpecSize - getPaddingLeft() - getPaddingRight()
                        - (mNewPaddingLeft + mNewPaddingRight);
            int vSpace = heightSpecSize - getPaddingTop() - getPaddingBottom()
                        - (mNewPaddingTop + mNewPaddingBottom);
            int hFreeSpace = hSpace - (mCellCountX * mOriginalCellWidth);
            int vFreeSpace = vSpace - (mCellCountY * mOriginalCellHeight);
            mWidthGap = Math.min(mMaxGap, numWidthGaps > 0 ? (hFreeSpace / numWidthGaps) : 0);
            mHeightGap = Math.min(mMaxGap,numHeightGaps > 0 ? (vFreeSpace / numHeightGaps) : 0);
        } else if (mOriginalCellWidth <= 0 && mOriginalCellHeight <= 0) {
            // No original cell size: derive the cell size from the space left by the gaps
            int hSpace = widthSpecSize - getPaddingLeft() - getPaddingRight()
                        - (mNewPaddingLeft + mNewPaddingRight);
            int vSpace = heightSpecSize - getPaddingTop() - getPaddingBottom()
                        - (mNewPaddingTop + mNewPaddingBottom);
            // Gaps come off first and the rest is split evenly; integer division drops any
            // remainder pixels.
            hSpace -= (numWidthGaps * mOriginalWidthGap);
            vSpace -= (numHeightGaps * mOriginalHeightGap);
            mCellWidth = hSpace / mCellCountX;
            mCellHeight = vSpace / mCellCountY;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            measureChild(child);
        }

        // Takes both spec sizes as they are, whatever the measure mode.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    public boolean pageIsAtLast() {
        PreviewView parent = (PreviewView)getParent();
        parent.pageIsAtLast(this);

        return parent.pageIsAtLast(this);
    }

    /**
     * Compares row first, then column, so (0, 1) comes after (2, 0).
     */
    boolean readingOrderGreaterThan(int[] v1, int[] v2) {
        if (v1[1] > v2[1] || (v1[1] == v2[1] && v1[0] > v2[0])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both arrays are changed in place; when it ends, empty holds the old cell of the last card
     * moved. The delay starts at 0 and each step adds a shrinking amount: 30, then 27, so the
     * delays are 0, 30, 57 and so on. When animateChildToPosition returns false, the hole does not
     * move.
     */
    protected void realTimeReorder(int[] empty, int[] target) {
        int delay = 0;
        float delayAmount = 30;
        int startX;
        int startY;
        int i,j;

        // Equal cells fall into the backward branch, which then visits no cells.
        if (readingOrderGreaterThan(target, empty)) {
            // Walk forward from the cell after the empty one, moving each child back into
            // the empty cell, which then moves to that child's old position.
            startY = (empty[0] >= mCellCountX - 1) ? empty[1] + 1 : empty[1];

            for (i = startY; i <= target[1]; i++) {
                startX = (i == empty[1]) ? empty[0] + 1 : 0;

                int endX;
                if (i < target[1]) {
                    endX = mCellCountX - 1;
                } else {
                    endX = target[0];
                }

                for (j = startX; j <= endX; j++) {
                    View child = getChildAt(j, i);

                    if (animateChildToPosition(child, empty[0], empty[1],
                            REORDER_ANIMATION_DURATION, delay, true, true)) {
                        empty[0] = j;
                        empty[1] = i;
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
            }
        } else {
            startX = empty[0];
            // For example, empty (0, 1) and target (1, 0): the walk starts on row 0, moves (2, 0)
            // to (0, 1), then moves (1, 0) to (2, 0), and empty ends at (1, 0). endY holds the
            // lowest column visited in that row.
            startY = (startX == 0) ? empty[1] - 1 : empty[1];

            for (i = startY; i >= target[1]; i--) {
                int endX = (i == empty[1]) ? empty[0] - 1 : mCellCountX - 1;
                int endY = (i > target[1]) ? 0 : target[0];

                for (j = endX; j >= endY; j--) {
                    View child = getChildAt(j, i);

                    if (animateChildToPosition(child, empty[0], empty[1],
                            REORDER_ANIMATION_DURATION, delay, true, true)) {
                        empty[0] = j;
                        empty[1] = i;
                        delay += delayAmount;
                        delayAmount *= 0.9;
                    }
                }
            }
        }
    }

    /**
     * Returns false and does nothing if the card is not a child. Otherwise the removed card's cell
     * from its tag becomes the hole, and every later card moves back one cell up to (2, 2). For
     * example, removing (1, 1) shifts (2, 1), (0, 2), (1, 2) and (2, 2). A tag cell of -1 skips
     * the reorder.
     */
    public boolean removeCard(PreviewCard child) {
        boolean removed = true;
        int index;

        index = indexOfChild(child);

        if(index < 0) {
            removed = false;
        }
        else {
            removeView(child);

            ItemInfo info = (ItemInfo)child.getTag();
            int[] startPoint = new int[2];
            int[] endPoint = new int[2];

            startPoint[0] = info.cellX;
            startPoint[1] = info.cellY;

            if(startPoint[0] != -1 && startPoint[1] != -1) {
                endPoint[0] = mCellCountX - 1;
                endPoint[1] = mCellCountY - 1;

                realTimeReorder(startPoint, endPoint);
            }
        }

        return removed;
    }

    /**
     * Removes and returns the card at index 0, or null on an empty page; the cells are not
     * renumbered here.
     */
    public View removeFirstChild() {
        if(getChildCount() <= 0) {
            return null;
        }

        View child = getChildAt(0);
        removeView(child);

        return child;
    }

    /**
     * Makes the dragged card visible again, reinserts it at the cell and span recorded in
     * cellInfo, then renumbers.
     */
    public void restoreDragView(BaseCellLayout.CellInfo cellInfo) {
        final View card = cellInfo.cell;
        card.setVisibility(View.VISIBLE);

        insertInScreen(card, cellInfo.cellX, cellInfo.cellY, cellInfo.spanX, cellInfo.spanY, true);
        arrangeChildren();
    }

    /**
     * Re-adds the card after the existing ones: a count of 4 gives cell (1, 1), which is index 4,
     * so it is appended.
     */
    public void restoreLastVirtualCard() {
        if(mLastVirtualCard != null) {
            int count = getChildCount();
            ItemInfo info = (ItemInfo)mLastVirtualCard.getTag();
            info.cellX = count % mCellCountX;
            info.cellY = count / mCellCountX;

            insertInScreen(mLastVirtualCard, info.cellX, info.cellY, 1, 1, true);
            arrangeChildren();

            mLastVirtualCard = null;
        }
    }

    /**
     * Removes the last card only if it is a virtual PreviewCard, and returns it; any other last
     * card gives null and leaves the page unchanged.
     */
    public View saveAndRemoveLastVirtualCard() {
        int index = getChildCount();
        if(index <= 0) {
            return null;
        }

        View child = getChildAt(index - 1);
        if(DEBUG_ENABLE) Log.d(TAG, "saveAndRemoveLastVirtualCard -- child = " + child);

        if(child != null && child instanceof PreviewCard && ((PreviewCard)child).isVirtual()) {
            mLastVirtualCard = child;
            removeView(mLastVirtualCard);

            child = mLastVirtualCard;
        }
        else {
            child = null;
        }

        return child;
    }

    public View saveFirstChild(boolean needCheckFull) {
        int count = getChildCount();
        if(count <= 0) {
            return null;
        }

        // A page that is not full gives up its first card only when it is the last page and not
        // the drag source. With needCheckFull false, any page with cards gives it up.
        if(needCheckFull && count != mCellCountX * mCellCountY) {
            // A page that is not full only gives up its first child when it is the last
            // page and the current page is not the drag source
            if(!pageIsAtLast() || currentIsFromDragLayout()) {
                return null;
            }
        }

        mFirstChild = getChildAt(0);

        if(DEBUG_ENABLE) Log.d(TAG, "saveFirstChild -0- this = "
                + this + "/ index= " + getIndex());

        if(DEBUG_ENABLE) Log.d(TAG, "saveFirstChild -0- mFirstChild = " + mFirstChild);

        removeView(mFirstChild);

        return mFirstChild;
    }

    /**
     * Set the card dimension to be 0.3 times the measured dimension of
     * the last Workspace page, or fall back to the original cell size.
     */
    public void setCardDimension() {
        int cardWidth = 0;
        int cardHeight= 0;

        // Returns at once when a cell size is already set, so the size is computed only once.
        if(mCellWidth > 0 && mCellHeight > 0) {
            return;
        }

        if(mLauncher != null) {
            int count = mLauncher.getWorkspace().getChildCount();

            if(count > 0) {
                CellLayout lastPage = (CellLayout)mLauncher.getWorkspace().getChildAt(count -1);
                // For example, a last workspace page measured at 1080×1600 gives cards of 324×480.
                // With no launcher, no pages or a zero measurement, the resource cell size is used
                // instead.
                cardWidth = (int)(0.3f * lastPage.getMeasuredWidth());
                cardHeight = (int)(0.3 * lastPage.getMeasuredHeight());
            }
        }
        if(DEBUG_ENABLE) Log.d(TAG, "setCardDimension -- cardWidth = " + cardWidth
                + ", cardHeight = " + cardHeight);

        if(cardWidth > 0 && cardHeight > 0) {
            mOriginalCellWidth = cardWidth;
            mCellWidth = cardWidth;

            mOriginalCellHeight = cardHeight;
            mCellHeight = cardHeight;
        }
        else {
            mCellWidth = mOriginalCellWidth;
            mCellHeight = mOriginalCellHeight;
        }
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Uses the same cell size, gaps and combined padding as measureChild, so params prepared here
     * match the measured layout.
     */
    @Override
    public void setupLp(BaseCellLayout.LayoutParams lp) {
        int cellWidth = mCellWidth;
        int cellHeight = mCellHeight;
        int widthGap = mWidthGap;
        int heightGap = mHeightGap;
        int hStartPadding = getPaddingLeft() + mNewPaddingLeft;
        int vStartPadding = getPaddingTop() + mNewPaddingTop;

        lp.setup(cellWidth, cellHeight, widthGap, heightGap, hStartPadding, vStartPadding);
    }

    public void swapScreen(int index) {
        ((PreviewView)getParent()).swapScreen(index);
    }

    /** The page's cell info names the page's current index in the preview. */
    public void checkCellInfoScreen() {
        // Skips the update when the page has no ViewGroup parent, which includes a null parent.
        if (getParent() instanceof ViewGroup) {
            mCellInfo.screen = ((ViewGroup) getParent()).indexOfChild(this);
        }
    }
}
