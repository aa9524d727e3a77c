package com.tallalix.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;


import java.util.ArrayList;

/**
 * One workspace page (and the content grid of a folder): the grid of the launcher's cells with
 * the page's screen id, its background while the pages are shrunk, the outline of where a dragged
 * item would land and the rings of a folder about to be made.
 */
public class CellLayout extends BaseCellLayout {
    private static final int REORDER_ANIMATION_DURATION = 150;
    static final int PRIVATE_PAGE_SCREEN_ID_START = 2000;

    private int mScreenId = -1;

    private final Drawable mNormalBackground;
    private final Drawable mActiveBackground;
    private Drawable mMiniWorkspaceBackground;
    /** Set while the page is drawn as a thumbnail of the page list: no background, no outline. */
    private boolean mUseFadeDrawMode = false;

    private Bitmap mDragOutline;
    private final Rect mDragOutlineRect = new Rect();
    private final Paint mDragOutlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ArrayList<BaseFolderIcon.FolderRingAnimator> mFolderOuterRings =
            new ArrayList<BaseFolderIcon.FolderRingAnimator>();
    private final int[] mTempLocation = new int[2];

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        Resources res = context.getResources();
        mOriginalCellWidth = res.getDimensionPixelSize(R.dimen.workspace_cell_width);
        mOriginalCellHeight = res.getDimensionPixelSize(R.dimen.workspace_cell_height);
        // the launcher's cell size, which folders and widget sizes read
        Launcher.setCellWidthAndHeight(mOriginalCellWidth, mOriginalCellHeight);
        mNormalBackground = res.getDrawable(R.drawable.workspace_screen_bg);
        mActiveBackground = res.getDrawable(R.drawable.workspace_screen_bg_active);
        setGridSize(res.getInteger(R.integer.cell_count_x), res.getInteger(R.integer.cell_count_y));
    }

    // ---- the page

    public int getScreenId() {
        return mScreenId;
    }

    public void setScreenId(int screenId) {
        mScreenId = screenId;
    }

    /** Private pages (one full-page widget: music, mood album, news) have ids from 2000 up. */
    public boolean isPrivatePage() {
        return mScreenId >= PRIVATE_PAGE_SCREEN_ID_START;
    }

    /** The provider of the widget a private page shows, null when it shows none. */
    public ComponentName getPrivateComponentName() {
        if (isPrivatePage() && getChildCount() > 0 && getChildAt(0) instanceof AppWidgetHostView) {
            AppWidgetProviderInfo info = ((AppWidgetHostView) getChildAt(0)).getAppWidgetInfo();
            if (info != null) {
                return info.provider;
            }
        }
        return null;
    }

    /** Spans needed by a widget of this size in pixels, at most the whole grid. */
    public static int[] rectToCell(Resources res, int width, int height, int[] result) {
        int cellWidth = res.getDimensionPixelSize(R.dimen.workspace_cell_width);
        int cellHeight = res.getDimensionPixelSize(R.dimen.workspace_cell_height);
        int countX = res.getInteger(R.integer.cell_count_x);
        int countY = res.getInteger(R.integer.cell_count_y);
        int spanX = (int) Math.ceil(width / (float) Math.max(1, cellWidth));
        int spanY = (int) Math.ceil(height / (float) Math.max(1, cellHeight));
        if (result == null) {
            result = new int[2];
        }
        result[0] = Math.max(1, Math.min(spanX, countX));
        result[1] = Math.max(1, Math.min(spanY, countY));
        return result;
    }

    // ---- children

    /**
     * Adds a child; with checkOccupied it is added only when its cells are free.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params,
            boolean markCells, boolean checkOccupied) {
        if (checkOccupied && !isRegionVacant(params.cellX, params.cellY, params.cellHSpan, params.cellVSpan)) {
            return false;
        }
        return addViewToCellLayout(child, index, childId, params, markCells);
    }

    /** The child at a reading-order position (left to right, then top to bottom). */
    public View getChildAtPosition(int index) {
        if (mCellCountX <= 0) {
            return null;
        }
        return getChildAt(index % mCellCountX, index / mCellCountX);
    }

    /** Top pixel of the row holding the reading-order position. */
    public int getPositionYForIndex(int index) {
        int row = mCellCountX > 0 ? index / mCellCountX : 0;
        return getPaddingTop() + row * (mCellHeight + mHeightGap);
    }

    /** The children that are shown (laid out) on the page. */
    public int getChildCountOnPage() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        return count;
    }

    /** Gives the focus to the first item, for key and accessibility navigation. */
    public void readyAccessibilityFocus() {
        View first = getChildAtPosition(0);
        if (first != null) {
            first.requestFocus();
        }
    }

    /** A child dropped here from elsewhere takes its cells. */
    public void onDropChild(View child) {
        if (child != null) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.dropped = true;
            markCellsAsOccupiedForView(child);
            child.requestLayout();
        }
    }

    /**
     * Moves a child to another cell, sliding it from where it is. A permanent move changes its
     * cell; otherwise it is only shown there until revertTempState.
     *
     * @return false when the view is not a child of this page
     */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration,
            int delay, boolean permanent, boolean adjustOccupied) {
        if (indexOfChild(child) == -1) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (adjustOccupied) {
            markCellsForView(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
            markCellsForView(cellX, cellY, lp.cellHSpan, lp.cellVSpan, true);
        }
        int oldX = lp.x;
        int oldY = lp.y;
        if (permanent) {
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.useTmpCoords = false;
        } else {
            lp.tmpCellX = cellX;
            lp.tmpCellY = cellY;
            lp.useTmpCoords = true;
        }
        setupLp(lp);
        int newX = lp.x;
        int newY = lp.y;
        child.requestLayout();
        if (oldX == newX && oldY == newY) {
            return true;
        }
        // The child is laid out at its new place at once and slides there from the old one.
        child.setTranslationX(oldX - newX);
        child.setTranslationY(oldY - newY);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(child,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f));
        anim.setDuration(duration > 0 ? duration : REORDER_ANIMATION_DURATION);
        anim.setStartDelay(delay);
        anim.start();
        return true;
    }

    /** Puts back the children that were moved aside for a drag. */
    public void revertTempState() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.useTmpCoords) {
                animateChildToPosition(child, lp.cellX, lp.cellY, REORDER_ANIMATION_DURATION, 0, true, false);
            }
        }
    }

    /**
     * Finds room for a dragged item near the pixel: its full span if possible, else its minimum
     * span. The cells of the dragged view itself count as free.
     *
     * @return the cell in result, -1, -1 when there is no room; resultSpan gets the span used
     */
    public int[] createArea(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
            View dragView, int[] result, int[] resultSpan, int mode) {
        markCellsAsUnoccupiedForView(dragView);
        int[] best = findNearestVacantArea(pixelX, pixelY, spanX, spanY, result);
        int usedX = spanX;
        int usedY = spanY;
        if (best[0] < 0 && (minSpanX < spanX || minSpanY < spanY)) {
            best = findNearestVacantArea(pixelX, pixelY, minSpanX, minSpanY, best);
            usedX = minSpanX;
            usedY = minSpanY;
        }
        markCellsAsOccupiedForView(dragView);
        if (resultSpan != null) {
            resultSpan[0] = best[0] < 0 ? -1 : usedX;
            resultSpan[1] = best[0] < 0 ? -1 : usedY;
        }
        return best;
    }

    /**
     * Takes the app's new icon and title into the shortcuts of this page that start it.
     *
     * @param updateView also redraw the icon views
     * @return true when a shortcut of the app was found
     */
    public boolean updateAppInfo(ApplicationInfo app, boolean updateView) {
        if (app == null || app.componentName == null) {
            return false;
        }
        boolean found = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) tag;
                if (info.intent != null && app.componentName.equals(info.intent.getComponent())) {
                    info.title = app.title;
                    info.iconBitmap = app.iconBitmap;
                    if (updateView && child instanceof BubbleTextView) {
                        ((BubbleTextView) child).applyFromShortcutInfo(info);
                    }
                    found = true;
                }
            }
        }
        return found;
    }

    /** Redraws this page's thumbnail in the launcher's page list. */
    public void updatePageListView() {
        if (getContext() instanceof Launcher) {
            PageListView pageList = ((Launcher) getContext()).getPageListView();
            if (pageList != null) {
                pageList.updatePageThumb(this);
            }
        }
    }

    // ---- drag and drop

    /** True when the dragged item fits on this page (or already lives here). */
    public boolean acceptDrop(DropTarget.DragObject d) {
        if (!(d.dragInfo instanceof ItemInfo)) {
            return false;
        }
        ItemInfo info = (ItemInfo) d.dragInfo;
        if (info.screenId == mScreenId && info.container == Workspace.CONTAINER_DESKTOP) {
            return true;
        }
        return findCellForSpan(null, Math.max(1, info.spanX), Math.max(1, info.spanY));
    }

    /**
     * Shows the outline of the dragged item centred on its target span.
     */
    public void visualizeDropLocation(View v, Bitmap dragOutline, int originX, int originY,
            int cellX, int cellY, int spanX, int spanY, boolean resize, Point dragOffset, Rect dragRegion) {
        if (dragOutline == null && v == null) {
            return;
        }
        mDragOutline = dragOutline;
        int[] topLeft = mTempLocation;
        cellToPoint(cellX, cellY, topLeft);
        int left = topLeft[0];
        int top = topLeft[1];
        int spanWidth = spanX * mCellWidth + (spanX - 1) * mWidthGap;
        int spanHeight = spanY * mCellHeight + (spanY - 1) * mHeightGap;
        int width = dragOutline != null ? dragOutline.getWidth() : spanWidth;
        int height = dragOutline != null ? dragOutline.getHeight() : spanHeight;
        if (resize) {
            width = spanWidth;
            height = spanHeight;
        }
        left += (spanWidth - width) / 2;
        top += (spanHeight - height) / 2;
        if (dragOffset != null && !resize) {
            left += dragOffset.x;
            top += dragOffset.y;
        }
        mDragOutlineRect.set(left, top, left + width, top + height);
        invalidate();
    }

    public void clearDragOutlines() {
        if (!mDragOutlineRect.isEmpty()) {
            mDragOutlineRect.setEmpty();
            invalidate();
        }
    }

    public void showFolderAccept(BaseFolderIcon.FolderRingAnimator ring) {
        if (!mFolderOuterRings.contains(ring)) {
            mFolderOuterRings.add(ring);
        }
        invalidate();
    }

    public void hideFolderAccept(BaseFolderIcon.FolderRingAnimator ring) {
        mFolderOuterRings.remove(ring);
        invalidate();
    }

    /** Background of a page whose cells are all taken (a full page while shrunk). */
    public void setMiniWorkspaceBackground(Drawable background) {
        mMiniWorkspaceBackground = background;
        invalidate();
    }

    public void setUseFadeDrawMode(boolean useFadeDrawMode) {
        mUseFadeDrawMode = useFadeDrawMode;
    }

    // ---- tidy-up: the icons shake while the desktop is arranged

    public void beginShakeAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IShakeInterface) {
                ((IShakeInterface) child).beginOrAdjustHintAnimations();
            }
        }
    }

    public void stopShakeAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IShakeInterface) {
                ((IShakeInterface) child).completeAndClearReorderHintAnimations();
            }
        }
    }

    /** Stops the tidy-up on this grid: the icons stop shaking and the outlines go. */
    public void endTidyUp(boolean animate) {
        stopShakeAnimations();
        clearDragOutlines();
        if (animate) {
            invalidate();
        }
    }

    /** Leaves the tidy-up at once (a folder opens over the grid). */
    public void cancelTidyUp() {
        stopShakeAnimations();
        mFolderOuterRings.clear();
        clearDragOutlines();
    }

    // ---- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mUseFadeDrawMode && mBackgroundAlpha > 0f) {
            Drawable bg = mIsDragOverlapping ? mActiveBackground
                    : (mMiniWorkspaceBackground != null ? mMiniWorkspaceBackground : mNormalBackground);
            if (bg != null) {
                bg.setAlpha((int) (mBackgroundAlpha * mBackgroundAlphaMultiplier * 255));
                bg.setBounds(0, 0, getWidth(), getHeight());
                bg.draw(canvas);
            }
        }
        if (!mUseFadeDrawMode && mDragOutline != null && !mDragOutlineRect.isEmpty()) {
            canvas.drawBitmap(mDragOutline, null, mDragOutlineRect, mDragOutlinePaint);
        }
        for (BaseFolderIcon.FolderRingAnimator ring : mFolderOuterRings) {
            Drawable innerRing = ring.getSharedInnerRingDrawable();
            if (innerRing == null) {
                continue;
            }
            cellToPoint(ring.mCellX, ring.mCellY, mTempLocation);
            int size = (int) ring.getOuterRingSize();
            int centerX = mTempLocation[0] + mCellWidth / 2;
            int centerY = mTempLocation[1] + mCellHeight / 2;
            canvas.save();
            canvas.translate(centerX - size / 2, centerY - size / 2);
            innerRing.setBounds(0, 0, size, size);
            innerRing.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
