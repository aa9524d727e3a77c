package com.tallalix.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * The frame drawn around a widget being resized. Dragging one of its edges changes the widget's
 * span in whole cells (never below its minimum span nor past the page or another item); the
 * new span is saved when the frame is committed.
 */
public class AppWidgetResizeFrame extends FrameLayout {
    /** How close to an edge (px) a touch must be to grab it. */
    private static final int TOUCH_TARGET_DP = 24;

    private final ItemInfo mItemInfo;
    private final LauncherAppWidgetHostView mWidgetView;
    private final CellLayout mCellLayout;
    private final DragLayer mDragLayer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchTargetWidth;

    private boolean mLeftBorderActive;
    private boolean mRightBorderActive;
    private boolean mTopBorderActive;
    private boolean mBottomBorderActive;
    private int mBaselineWidth;
    private int mBaselineHeight;
    private int mBaselineX;
    private int mBaselineY;
    private int mRunningHInc;
    private int mRunningVInc;
    private final Rect mTmpRect = new Rect();

    public AppWidgetResizeFrame(Context context, ItemInfo itemInfo, LauncherAppWidgetHostView widgetView,
            CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        mItemInfo = itemInfo;
        mWidgetView = widgetView;
        mCellLayout = cellLayout;
        mDragLayer = dragLayer;
        mTouchTargetWidth = (int) (TOUCH_TARGET_DP * getResources().getDisplayMetrics().density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(getResources().getColor(R.color.outline_color));
        setWillNotDraw(false);
    }

    public LauncherAppWidgetHostView getWidgetHostView() {
        return mWidgetView;
    }

    /**
     * Grabs the edges near the point (frame coordinates).
     *
     * @return true when an edge was grabbed
     */
    public boolean beginResizeIfPointInRegion(int x, int y) {
        mLeftBorderActive = x < mTouchTargetWidth;
        mRightBorderActive = x > getWidth() - mTouchTargetWidth;
        mTopBorderActive = y < mTouchTargetWidth;
        mBottomBorderActive = y > getHeight() - mTouchTargetWidth;
        boolean anyBordersActive = mLeftBorderActive || mRightBorderActive || mTopBorderActive || mBottomBorderActive;
        mBaselineWidth = getMeasuredWidth();
        mBaselineHeight = getMeasuredHeight();
        mBaselineX = getLeft();
        mBaselineY = getTop();
        mRunningHInc = 0;
        mRunningVInc = 0;
        return anyBordersActive;
    }

    /** Moves the grabbed edges with the finger (deltaX, deltaY from the touch down). */
    public void visualizeResizeForDelta(int deltaX, int deltaY) {
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        if (mLeftBorderActive) {
            lp.width = Math.max(mTouchTargetWidth * 2, mBaselineWidth - deltaX);
            lp.x = mBaselineX + mBaselineWidth - lp.width;
        } else if (mRightBorderActive) {
            lp.width = Math.max(mTouchTargetWidth * 2, mBaselineWidth + deltaX);
        }
        if (mTopBorderActive) {
            lp.height = Math.max(mTouchTargetWidth * 2, mBaselineHeight - deltaY);
            lp.y = mBaselineY + mBaselineHeight - lp.height;
        } else if (mBottomBorderActive) {
            lp.height = Math.max(mTouchTargetWidth * 2, mBaselineHeight + deltaY);
        }
        resizeWidgetIfNeeded();
        requestLayout();
    }

    /**
     * Changes the widget's span by the whole cells the frame has grown or shrunk by, within its
     * minimum span and the free cells of the page.
     */
    private void resizeWidgetIfNeeded() {
        DragLayer.LayoutParams frameLp = (DragLayer.LayoutParams) getLayoutParams();
        int xThreshold = mCellLayout.getCellWidth() + mCellLayout.mWidthGap;
        int yThreshold = mCellLayout.getCellHeight() + mCellLayout.mHeightGap;
        if (xThreshold <= 0 || yThreshold <= 0) {
            return;
        }
        int hSpanInc = Math.round((frameLp.width - mBaselineWidth) / (float) xThreshold) - mRunningHInc;
        int vSpanInc = Math.round((frameLp.height - mBaselineHeight) / (float) yThreshold) - mRunningVInc;
        if (hSpanInc == 0 && vSpanInc == 0) {
            return;
        }
        BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) mWidgetView.getLayoutParams();
        int spanX = lp.cellHSpan;
        int spanY = lp.cellVSpan;
        int cellX = lp.cellX;
        int cellY = lp.cellY;
        int newSpanX = Math.max(Math.max(1, mItemInfo.minSpanX), Math.min(spanX + hSpanInc, mCellLayout.getCellCountX()));
        int newSpanY = Math.max(Math.max(1, mItemInfo.minSpanY), Math.min(spanY + vSpanInc, mCellLayout.getCellCountY()));
        int newCellX = mLeftBorderActive ? cellX - (newSpanX - spanX) : cellX;
        int newCellY = mTopBorderActive ? cellY - (newSpanY - spanY) : cellY;
        if (newCellX < 0 || newCellY < 0 || newCellX + newSpanX > mCellLayout.getCellCountX()
                || newCellY + newSpanY > mCellLayout.getCellCountY()) {
            return;
        }
        mCellLayout.markCellsAsUnoccupiedForView(mWidgetView);
        boolean vacant = mCellLayout.isRegionVacant(newCellX, newCellY, newSpanX, newSpanY);
        if (vacant) {
            lp.cellX = newCellX;
            lp.cellY = newCellY;
            lp.cellHSpan = newSpanX;
            lp.cellVSpan = newSpanY;
            mRunningHInc += newSpanX - spanX;
            mRunningVInc += newSpanY - spanY;
        }
        mCellLayout.markCellsAsOccupiedForView(mWidgetView);
        mWidgetView.requestLayout();
    }

    /** The finger is lifted: the frame snaps back around the widget. */
    public void onTouchUp() {
        mLeftBorderActive = mRightBorderActive = mTopBorderActive = mBottomBorderActive = false;
        post(new Runnable() {
            public void run() {
                snapToWidget(true);
            }
        });
    }

    /** Saves the widget's cells and span. */
    public void commitResize() {
        BaseCellLayout.LayoutParams lp = (BaseCellLayout.LayoutParams) mWidgetView.getLayoutParams();
        mItemInfo.cellX = lp.cellX;
        mItemInfo.cellY = lp.cellY;
        mItemInfo.spanX = lp.cellHSpan;
        mItemInfo.spanY = lp.cellVSpan;
        LauncherModel.resizeItemInDatabase(getContext(), mItemInfo, lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan);
    }

    /** Places the frame around the widget as the drag layer sees it. */
    public void snapToWidget(boolean animate) {
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        mDragLayer.getDescendantRectRelativeToSelf(mWidgetView, mTmpRect);
        lp.x = mTmpRect.left;
        lp.y = mTmpRect.top;
        lp.width = mTmpRect.width();
        lp.height = mTmpRect.height();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mPaint);
    }
}
