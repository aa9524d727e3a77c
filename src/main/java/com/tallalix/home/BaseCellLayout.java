package com.tallalix.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A grid of mCellCountX x mCellCountY cells. Each child takes spanX x spanY cells from its
 * LayoutParams' cellX/cellY; mOccupied marks the cells that hold a child. The workspace pages
 * (CellLayout) and the screen preview pages (PreviewPage) are such grids.
 */
public class BaseCellLayout extends ViewGroup {

    /** What was touched on a page: the child view (null on empty space) and its cells. */
    public static class CellInfo {
        public View cell;
        public int cellX = -1;
        public int cellY = -1;
        public int spanX;
        public int spanY;
        /** Index of the page the cell is on. */
        public int screen;
        public long container;
        /** False once a double tap took the touch, so the following click does nothing. */
        public boolean clickable = true;
        /** The views selected for a batch drag. */
        public ArrayList<View> cells = new ArrayList<View>();

        @Override
        public String toString() {
            return "Cell[view=" + (cell == null ? "null" : cell.getClass())
                    + ", x=" + cellX + ", y=" + cellY + "]";
        }
    }

    /** Place of a child on the grid; x, y, width and height are computed by setup. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /** Where the child is while an item is dragged over the page and children move aside. */
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        /** False for children placed by hand (x, y given), not by their cells. */
        public boolean isLockedToGrid = true;
        /** True once the child's cells are taken in the occupancy array. */
        boolean dropped;
        public int x;
        public int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            cellHSpan = 1;
            cellVSpan = 1;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            cellX = source.cellX;
            cellY = source.cellY;
            cellHSpan = source.cellHSpan;
            cellVSpan = source.cellVSpan;
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }

        /**
         * Computes the child's frame from its cells: each cell is cellWidth wide with widthGap
         * between cells, starting hStartPadding from the left.
         */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap,
                int hStartPadding, int vStartPadding) {
            if (isLockedToGrid) {
                int myCellHSpan = cellHSpan;
                int myCellVSpan = cellVSpan;
                int myCellX = useTmpCoords ? tmpCellX : cellX;
                int myCellY = useTmpCoords ? tmpCellY : cellY;
                width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * widthGap)
                        - leftMargin - rightMargin;
                height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * heightGap)
                        - topMargin - bottomMargin;
                x = hStartPadding + myCellX * (cellWidth + widthGap) + leftMargin;
                y = vStartPadding + myCellY * (cellHeight + heightGap) + topMargin;
            }
        }

        public String toString() {
            return "(" + cellX + ", " + cellY + ")";
        }
    }

    protected int mCellCountX;
    protected int mCellCountY;
    /** Cell size and gaps as configured; -1 or 0 lets onMeasure derive it from the space. */
    protected int mOriginalCellWidth;
    protected int mOriginalCellHeight;
    protected int mOriginalWidthGap;
    protected int mOriginalHeightGap;
    protected int mCellWidth;
    protected int mCellHeight;
    protected int mWidthGap;
    protected int mHeightGap;
    protected int mMaxGap = Integer.MAX_VALUE;
    protected boolean[][] mOccupied;
    protected final CellInfo mCellInfo = new CellInfo();
    protected boolean mIsDragOverlapping = false;
    /** Opacity of the page background (shown while the pages are shrunk), 0 to 1. */
    protected float mBackgroundAlpha = 0f;
    protected float mBackgroundAlphaMultiplier = 1f;
    private final Rect mRect = new Rect();
    private final int[] mTmpPoint = new int[2];

    public BaseCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mOriginalWidthGap = -1;
        mOriginalHeightGap = -1;
        mOccupied = new boolean[0][0];
    }

    // ---- grid

    public void setGridSize(int x, int y) {
        mCellCountX = x;
        mCellCountY = y;
        mOccupied = new boolean[mCellCountX][mCellCountY];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
        }
        requestLayout();
    }

    public int getCellCountX() {
        return mCellCountX;
    }

    public int getCellCountY() {
        return mCellCountY;
    }

    public int getCellWidth() {
        return mCellWidth;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    /** True when the page holds no child. */
    public boolean isNull() {
        return getChildCount() == 0;
    }

    /** Marks (or frees) the cells of a span, clipped to the grid. */
    protected void markCellsForView(int cellX, int cellY, int spanX, int spanY, boolean value) {
        if (cellX < 0 || cellY < 0) {
            return;
        }
        for (int x = cellX; x < cellX + spanX && x < mCellCountX; x++) {
            for (int y = cellY; y < cellY + spanY && y < mCellCountY; y++) {
                mOccupied[x][y] = value;
            }
        }
    }

    public void markCellsAsOccupiedForView(View view) {
        if (view == null || view.getParent() != this) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        if (view == null || view.getParent() != this) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
    }

    public boolean isOccupied(int x, int y) {
        if (x < mCellCountX && y < mCellCountY && x >= 0 && y >= 0) {
            return mOccupied[x][y];
        }
        throw new RuntimeException("Position exceeds the bound of this CellLayout");
    }

    /** True when the span lies in the grid and none of its cells is taken. */
    protected boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > mCellCountX || cellY + spanY > mCellCountY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (mOccupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the first free span, row by row from the top left.
     *
     * @param cellXY receives the cell; may be null
     * @return true if a span was found
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        for (int y = 0; y + spanY <= mCellCountY; y++) {
            for (int x = 0; x + spanX <= mCellCountX; x++) {
                if (isRegionVacant(x, y, spanX, spanY)) {
                    if (cellXY != null) {
                        cellXY[0] = x;
                        cellXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Same as findCellForSpan; kept under the name the callers of empty cells use. */
    public boolean getVacantCell(int[] vacant, int spanX, int spanY) {
        return findCellForSpan(vacant, spanX, spanY);
    }

    /**
     * The free span whose centre is nearest to the pixel (pixelX, pixelY).
     *
     * @return the cell in result (a new array when result is null), or -1, -1 when none is free
     */
    public int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, result, true);
    }

    /** The span (free or not) whose centre is nearest to the pixel. */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, result, false);
    }

    private int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result,
            boolean ignoreOccupied) {
        int[] bestXY = result != null ? result : new int[2];
        double bestDistance = Double.MAX_VALUE;
        bestXY[0] = -1;
        bestXY[1] = -1;
        // the pixel is the centre of the dragged item; compare with the centres of spans
        for (int y = 0; y + spanY <= mCellCountY; y++) {
            for (int x = 0; x + spanX <= mCellCountX; x++) {
                if (ignoreOccupied && !isRegionVacant(x, y, spanX, spanY)) {
                    continue;
                }
                regionToCenterPoint(x, y, spanX, spanY, mTmpPoint);
                double distance = Math.hypot(mTmpPoint[0] - pixelX, mTmpPoint[1] - pixelY);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestXY[0] = x;
                    bestXY[1] = y;
                }
            }
        }
        return bestXY;
    }

    /** The centre of a span in this view's pixels. */
    void regionToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        int hStartPadding = getPaddingLeft();
        int vStartPadding = getPaddingTop();
        result[0] = hStartPadding + cellX * (mCellWidth + mWidthGap)
                + (spanX * mCellWidth + (spanX - 1) * mWidthGap) / 2;
        result[1] = vStartPadding + cellY * (mCellHeight + mHeightGap)
                + (spanY * mCellHeight + (spanY - 1) * mHeightGap) / 2;
    }

    /** Top left pixel of a cell. */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        result[0] = getPaddingLeft() + cellX * (mCellWidth + mWidthGap);
        result[1] = getPaddingTop() + cellY * (mCellHeight + mHeightGap);
    }

    public void cellToCenterPoint(int cellX, int cellY, int[] result) {
        regionToCenterPoint(cellX, cellY, 1, 1, result);
    }

    /** The cell under a pixel, clamped to the grid. */
    public void pointToCellExact(int x, int y, int[] result) {
        int hStartPadding = getPaddingLeft();
        int vStartPadding = getPaddingTop();
        result[0] = (x - hStartPadding) / Math.max(1, mCellWidth + mWidthGap);
        result[1] = (y - vStartPadding) / Math.max(1, mCellHeight + mHeightGap);
        result[0] = Math.max(0, Math.min(result[0], mCellCountX - 1));
        result[1] = Math.max(0, Math.min(result[1], mCellCountY - 1));
    }

    public View getChildAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if ((lp.cellX <= x) && (x < lp.cellX + lp.cellHSpan)
                    && (lp.cellY <= y) && (y < lp.cellY + lp.cellVSpan)) {
                return child;
            }
        }
        return null;
    }

    // ---- children

    /**
     * Adds a child at its LayoutParams' cells.
     *
     * @return false when the cells lie outside the grid
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params,
            boolean markCells) {
        LayoutParams lp = params;
        if (lp.cellX >= 0 && lp.cellX <= mCellCountX - 1 && lp.cellY >= 0
                && lp.cellY <= mCellCountY - 1) {
            if (lp.cellHSpan < 0) {
                lp.cellHSpan = mCellCountX;
            }
            if (lp.cellVSpan < 0) {
                lp.cellVSpan = mCellCountY;
            }
            child.setId(childId);
            addView(child, index, lp);
            if (markCells) {
                markCellsAsOccupiedForView(child);
            }
            return true;
        }
        return false;
    }

    @Override
    public void removeAllViews() {
        clearOccupiedCells();
        super.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        if (getChildCount() > 0) {
            clearOccupiedCells();
            super.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        markCellsAsUnoccupiedForView(view);
        super.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        markCellsAsUnoccupiedForView(getChildAt(index));
        super.removeViewAt(index);
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsAsUnoccupiedForView(view);
        super.removeViewInLayout(view);
    }

    protected void clearOccupiedCells() {
        for (int x = 0; x < mCellCountX; x++) {
            for (int y = 0; y < mCellCountY; y++) {
                mOccupied[x][y] = false;
            }
        }
    }

    public void setIsDragOverlapping(boolean isDragOverlapping) {
        if (mIsDragOverlapping != isDragOverlapping) {
            mIsDragOverlapping = isDragOverlapping;
            invalidate();
        }
    }

    public float getBackgroundAlpha() {
        return mBackgroundAlpha;
    }

    public void setBackgroundAlpha(float alpha) {
        if (mBackgroundAlpha != alpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }

    public void setBackgroundAlphaMultiplier(float multiplier) {
        if (mBackgroundAlphaMultiplier != multiplier) {
            mBackgroundAlphaMultiplier = multiplier;
            invalidate();
        }
    }

    // ---- touch: remember what a long press would pick up

    /** Records the child (or the empty cell) under the touch point in mCellInfo, the view tag. */
    public void setTagToCellInfoForPoint(int touchX, int touchY) {
        CellInfo cellInfo = mCellInfo;
        Rect frame = mRect;
        int x = touchX + getScrollX();
        int y = touchY + getScrollY();
        boolean found = false;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    cellInfo.cell = child;
                    cellInfo.cellX = lp.cellX;
                    cellInfo.cellY = lp.cellY;
                    cellInfo.spanX = lp.cellHSpan;
                    cellInfo.spanY = lp.cellVSpan;
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            int[] cellXY = mTmpPoint;
            pointToCellExact(x, y, cellXY);
            cellInfo.cell = null;
            cellInfo.cellX = cellXY[0];
            cellInfo.cellY = cellXY[1];
            cellInfo.spanX = 1;
            cellInfo.spanY = 1;
        }
        setTag(cellInfo);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            mCellInfo.clickable = true;
            setTagToCellInfoForPoint((int) ev.getX(), (int) ev.getY());
        }
        return false;
    }

    /** The page's tag is always its CellInfo (set by setTagToCellInfoForPoint). */
    @Override
    public CellInfo getTag() {
        Object tag = super.getTag();
        return tag instanceof CellInfo ? (CellInfo) tag : null;
    }

    public CellInfo getCellInfo() {
        return mCellInfo;
    }

    // ---- measure and layout

    /** Sizes the child from its cells. */
    public void measureChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.setup(mCellWidth, mCellHeight, mWidthGap, mHeightGap, getPaddingLeft(), getPaddingTop());
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public void setupLp(LayoutParams lp) {
        lp.setup(mCellWidth, mCellHeight, mWidthGap, mHeightGap, getPaddingLeft(), getPaddingTop());
    }

    /**
     * Cells fill the space: with no configured cell size the cells share the room left by the
     * gaps; with a configured size the gaps share what the cells leave, capped at mMaxGap.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int hSpace = widthSpecSize - getPaddingLeft() - getPaddingRight();
        int vSpace = heightSpecSize - getPaddingTop() - getPaddingBottom();
        int numWidthGaps = Math.max(0, mCellCountX - 1);
        int numHeightGaps = Math.max(0, mCellCountY - 1);
        if (mCellCountX > 0 && mCellCountY > 0) {
            if (mOriginalCellWidth > 0 && mOriginalCellHeight > 0) {
                mCellWidth = Math.min(mOriginalCellWidth, hSpace / mCellCountX);
                mCellHeight = Math.min(mOriginalCellHeight, vSpace / mCellCountY);
                int hFreeSpace = hSpace - mCellCountX * mCellWidth;
                int vFreeSpace = vSpace - mCellCountY * mCellHeight;
                mWidthGap = Math.min(mMaxGap, numWidthGaps > 0 ? hFreeSpace / numWidthGaps : 0);
                mHeightGap = Math.min(mMaxGap, numHeightGaps > 0 ? vFreeSpace / numHeightGaps : 0);
            } else {
                mWidthGap = Math.max(0, mOriginalWidthGap);
                mHeightGap = Math.max(0, mOriginalHeightGap);
                mCellWidth = (hSpace - numWidthGaps * mWidthGap) / mCellCountX;
                mCellHeight = (vSpace - numHeightGaps * mHeightGap) / mCellCountY;
            }
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            measureChild(getChildAt(i));
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    // ---- drag over the page; pages that take drops override these

    public void onDragEnter(DropTarget.DragObject d) {
        setIsDragOverlapping(true);
    }

    public void onDragOver(DropTarget.DragObject d) {
    }

    public void onDragExit(DropTarget.DragObject d) {
        setIsDragOverlapping(false);
    }

    public void onDrop(DropTarget.DragObject d, CellInfo cellInfo) {
        setIsDragOverlapping(false);
    }
}
