/*
 * Gives pages a louver look while they scroll: each visible child of each visible page is rotated
 * around the Y axis by a degree taken from the scroll speed. applyWorkspaceEffect calls
 * applyLouverEffect for each frame. That computes a smoothed degree from the change in scroll and
 * time (caculateParams), replaces it with an overscroll-based degree at or beyond either end
 * (resetDegreeWhenNeed), then resets pages that have left view and rotates the visible ones. State
 * shared across frames (last time, last scroll, last smoothed degree, last visible range) carries
 * the smoothing forward. restoreParameters puts every page back to zero rotation and translation.
 */
package com.tallalix.home.effect.agent;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tallalix.freemelite.cn.R;
import com.tallalix.home.BaseFolderIcon;
import com.tallalix.home.BaseTextView;
import com.tallalix.home.CellLayout;
import com.tallalix.home.FolderIcon;
import com.tallalix.home.ItemInfo;
import com.tallalix.home.PagedView;
import com.tallalix.home.effect.EffectAgent;

public class LouverEffectAgent extends EffectAgent {
    private static final String TAG = "LouverEffectAgent";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_DRAW = false;
    private static final boolean DEBUG_DEGREE = false;

    /**
     * The previous frame's time and scroll offset; the speed for each frame comes from the
     * difference to these.
     */
    private long mCurrentDrawingTime = 0L;
    private int mCurrentScrollX = 0;
    private int mDeltaX = 0;
    private int mLastScrollX = 0;


    static final int DEGREE_S = 180;
    /**
     * mNewDegree is the last smoothed result and mOldDegree is its copy, used as the weight in the
     * next average.
     */
    private float mOldDegree, mNewDegree;
    private int mS = 0;
    private static final int MIN_DEGREE = 5;
    private static final int MAX_DEGREE = 80;
    private static final int MAX_DEGREE_ROTATE = 40;
    private static final int MIN_DELTA_SCROLLX = 1;
    private static final float MIN_DEGREE_DRAW = 7.5f;
    private static final float SMOOTH_PARM_OVER_SCROLL = 3.5f;
    private static final int DEGREE_STEP_WIDGET = 5;

    private float mCurrentDegree;
    private boolean mIsEnd = false;
    private static final int MAX_DELTAX_TIME = 300;
    private boolean mIsEventOn = false;
    private long mLastDrawintTime = 0L;

    int[] mTempVisiblePagesRange = new int[2];

    /**
     * The visible page range from the previous pass; -1 until the first pass has run.
     */
    int mOldLeftScreen = -1;

    int mOldRightScreen = -1;

    /**
     * Reloaded from a resource each time a multi-span child is smoothed.
     */
    private int mMaxDegreeWiget = 23;
    /**
     * Weight given to the previous degree in the running average.
     */
    private int mSmooth_parm = 4;

    private void applayLouverParamsToChildren() {
        mPagedView.getVisiblePages(mTempVisiblePagesRange);

        // If the visible range has changed, pages in the old range but outside the new one are
        // reset so they do not stay rotated off screen.
        if (-1 != mOldLeftScreen && -1 != mOldRightScreen
                && (mOldLeftScreen != mTempVisiblePagesRange[0] || mOldRightScreen != mTempVisiblePagesRange[1])) {
            // reset pages that are no longer visible
            for (int i = mOldLeftScreen; i <= mOldRightScreen; i++) {
                if (i < mTempVisiblePagesRange[0] || i > mTempVisiblePagesRange[1]) {
                    ViewGroup group = (ViewGroup) mPagedView.getPageAt(i);
                    if (group != null) {
                        resetRotate(group);
                    }
                }
            }
        }
        mOldLeftScreen = mTempVisiblePagesRange[0];
        mOldRightScreen = mTempVisiblePagesRange[1];
        int leftScreen = mTempVisiblePagesRange[0];
        int rightScreen = mTempVisiblePagesRange[1];

        if (leftScreen != -1 && rightScreen != -1) {
            for (int i = leftScreen; i <= rightScreen; i++) {
                ViewGroup group = (ViewGroup) mPagedView.getPageAt(i);
                // Hidden pages and private CellLayout pages are left as they are.
                if (group != null && group.getVisibility() == View.VISIBLE
                        && (!(group instanceof CellLayout) || !((CellLayout) group).isPrivatePage())) {
                    doLouverEffect(group);
                }
            }
        }
    }

    /**
     * The speed degree is 2000 times the scroll change divided by the elapsed milliseconds,
     * clamped to ±80. For example, 12 px in 16 ms gives 1500, which is clamped to 80.
     */
    private void caculateParams(int mDrawingTime) {
        mIsEventOn = !mPagedView.isInResetState();

        mLastDrawintTime = mCurrentDrawingTime;
        mCurrentDrawingTime = System.currentTimeMillis();
        // On the first frame the elapsed time is zero, so no speed is computed and only the
        // smoothing step runs.
        if (0 == mLastDrawintTime) {
            mLastDrawintTime = mCurrentDrawingTime;
        }

        mLastScrollX = mCurrentScrollX;
        mCurrentScrollX = mPagedView.getScrollX();
        // A previous scroll of 0 counts as unknown, which makes the change zero for that frame.
        if (mLastScrollX == 0)
            mLastScrollX = mCurrentScrollX;

        mS = Math.abs(mCurrentScrollX - mLastScrollX);

        // Frames in the same millisecond skip the speed step, but the averaging below still runs.
        if (mLastDrawintTime != mCurrentDrawingTime) {
            if (mS > MIN_DELTA_SCROLLX) {
                mCurrentDegree = 1000f * 2 * (mCurrentScrollX - mLastScrollX) / (mCurrentDrawingTime - mLastDrawintTime);
                if (Math.abs(mCurrentDegree) < 1.5f) {
                    mCurrentDegree = 0;
                }
                if (mCurrentDegree < -MAX_DEGREE) {
                    mCurrentDegree = -MAX_DEGREE;
                }
                if (mCurrentDegree > MAX_DEGREE) {
                    mCurrentDegree = MAX_DEGREE;
                }
                // After release, a reversal of direction zeroes the new degree so the pages do not
                // flip.
                if (!mIsEventOn && !isSameDir(mCurrentDegree, mNewDegree)) {
                    mCurrentDegree = 0;
                }
                // A gap longer than 300 ms drops the smoothing history.
                if (Math.abs(mCurrentDrawingTime - mLastDrawintTime) > MAX_DELTAX_TIME) {
                    mNewDegree = 0;
                }
            } else {
                // A move of at most one pixel while touching: exactly one pixel still computes a
                // speed, and no movement holds the previous degree. After release the degree eases
                // toward zero.
                if (mIsEventOn) {
                    if (mS == MIN_DELTA_SCROLLX) {
                        mCurrentDegree = 1000f * 2 * (mCurrentScrollX - mLastScrollX) / (mCurrentDrawingTime - mLastDrawintTime);
                        if (Math.abs(mCurrentDegree) < 1.5f) {
                            mCurrentDegree = 0;
                        }
                        if (mCurrentDegree < -MAX_DEGREE) {
                            mCurrentDegree = -MAX_DEGREE;
                        }
                        if (mCurrentDegree > MAX_DEGREE) {
                            mCurrentDegree = MAX_DEGREE;
                        }
                    } else {
                        mCurrentDegree = mNewDegree;
                    }
                } else {
                    mSmooth_parm = 4;
                    mCurrentDegree = 0;
                }
            }
        }
        // Running average: (current + 4 × previous) / 5. For example, a current of 80 with a
        // previous of 0 gives 16.
        mOldDegree = mNewDegree;
        mCurrentDegree += mSmooth_parm * mOldDegree;
        mCurrentDegree = mCurrentDegree / (mSmooth_parm + 1);
        mNewDegree = mCurrentDegree;
    }

    // Small degrees count as either direction unless scrolled to the first or last screen.
    private boolean isSameDir(float degree, float newDegree) {
        return degree >= 0 && newDegree >= 0 || degree <= 0 && newDegree <= 0
                || (Math.abs(degree) < 2.0f || Math.abs(newDegree) < 2.0f) && !isScrollFirstOrLastScreen();
    }

    public int getSpanX(View view) {
        int spanX = 1;

        if (view == null) {
            return spanX;
        }

        Object tag = view.getTag();
        if (tag != null && tag instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) tag;
            spanX = info.spanX;
        }

        return spanX;
    }

    /**
     * Shifts items sideways in proportion to the overscroll and to their cell column. Past the
     * left end, with cellX=3, spanX=1 and deltaX=-40: deltaStart = 30×8−60 = 180, so 180×-40/240 =
     * -30. Past the right end, with cellX=0, spanX=1 and deltaX=40: deltaStart = 2×8×15−60 = 180,
     * giving 30.
     */
    public int getTranslateWhenOverScroll(int deltaX, ItemInfo itemInfo, boolean isOverScroll) {
        int dis = 0;

        if (itemInfo == null || deltaX == 0 || !isOverScroll) {
            return dis;
        }

        int spanX = itemInfo.spanX;
        int startX = itemInfo.cellX;

        float itemEndWhenHide;
        if (deltaX < 0) {
            int deltaStart = 30 * (2 * startX + 2) - 60;
            int deltaEnd = (15 * (spanX - 1));
            itemEndWhenHide = (deltaStart + deltaEnd) * deltaX / 240f;
            dis = (int) itemEndWhenHide;
        } else {
            int deltaStart = 2 * (2 * (3 - startX - spanX + 1) + 2) * 15 - 60;
            int deltaEnd = 15 * (spanX - 1);
            itemEndWhenHide = (deltaStart + deltaEnd) * deltaX / 240f;
            dis = (int) itemEndWhenHide;
        }
        return dis;
    }

    private void doLouverEffect(ViewGroup group) {
        View child;
        int childCount = group.getChildCount();

        for (int j = 0; j < childCount; j++) {
            child = group.getChildAt(j);
            if (child != null && child.getVisibility() == View.VISIBLE) {

                // Folder icons rotate about their center.
                if (child instanceof BaseFolderIcon) {
                    child.setPivotX(child.getMeasuredWidth() / 2.0f);
                    child.setPivotY(child.getMeasuredHeight() / 2.0f);
                }

                if (isOverScroll()) {
                    int dx = getOverScrollX();
                    ItemInfo itemInfo = getItemInfoFromView(child);
                    int translate = getTranslateWhenOverScroll(dx, itemInfo, true);
                    if (translate != 0) {
                        child.setTranslationX(translate);
                    }
                } else {
                    // Outside overscroll, children on the first or last page lose any translation
                    // left from overscrolling.
                    if (isFirstOrLastPage(group)) {
                        child.setTranslationX(0);
                    }
                }

                // Below 7.5 degrees the child is drawn flat. After release the history is cleared
                // as well, so the average settles at zero.
                if (Math.abs(mCurrentDegree) < MIN_DEGREE_DRAW) {
                    mCurrentDegree = 0;
                    if (!mIsEventOn) {
                        mOldDegree = 0;
                    }
                    child.setRotationY(0);
                    continue;
                }

                // The degree is limited to ±40, then scaled and stepped according to the child's
                // column span.
                int degree = smoothDegreeWithSpanX(getSpanX(child), resetDegreeWhenLarge(mCurrentDegree));

                child.setRotationY(degree);
            }
        }
    }

    public void applyLouverEffect(int mDrawingTime) {
        if (mPagedView == null) {
            Log.i(TAG, "applyEffect --> mPagedView is null ,just do nothing");
            return;
        }

        caculateParams(mDrawingTime);
        resetDegreeWhenNeed();
        applayLouverParamsToChildren();

        // While fast drawing and not overscrolled, another frame is requested as long as the
        // degree stays above 5.
        if (mPagedView.isFastDrawing()) {
            if (!isOverScroll() && Math.abs(mCurrentDegree) > MIN_DEGREE) {
                mCurrentDegree = resetDegreeWhenLarge(mCurrentDegree);
                mPagedView.invalidate();
            }
        }
    }

    @Override
    public void applyWorkspaceEffect(int drawingTime) {
        // No effect is applied in seekbar mode or in preview.
        if (!mPagedView.isInSeekbarMode() && !mPagedView.mLauncher.isInPreviewView()) {
            applyLouverEffect(drawingTime);
        }
    }

    @Override
    protected void backUpParameters() {
        super.backUpParameters();
        // After the base backup, every page is reset to no rotation and no translation.
        restoreParameters();
    }

    public ItemInfo getItemInfoFromView(View child) {
        ItemInfo itemInfo = null;

        if (child == null) {
            return itemInfo;
        }

        if (child instanceof FolderIcon) {
            itemInfo = ((FolderIcon) child).mInfo;
        } else if (child instanceof BaseTextView) {
            Object tag = child.getTag();

            if (tag != null && tag instanceof ItemInfo) {
                itemInfo = (ItemInfo) tag;
            }
        }

        return itemInfo;
    }

    public int getOverScrollX() {
        int dis = 0;

        if (!isOverScroll()) {
            return dis;
        }

        // Returns how far the scroll is past either end: negative at the left, positive at the
        // right. With 5 pages 1000 px wide the limit is 4000, so a scroll of 4100 gives 100 and
        // -50 gives -50.
        int x = mPagedView.getScrollX();
        int width = (mPagedView.getChildCount() - 1) * mPagedView.getWidth();

        if (x <= 0 || x >= width) {
            dis = x > 0 ? x - width : x;
        }

        return dis;
    }

    @Override
    public boolean isAnimation() {
        // Still animating while the degree is above 5 or while the paged view is not in its reset
        // state.
        if (Math.abs(mCurrentDegree) > MIN_DEGREE || !mPagedView.isInResetState()) {
            return true;
        }
        return false;
    }

    public boolean isFirstOrLastPage(View view) {
        boolean is = false;

        int targetVialePageIndex = mPagedView.indexOfChild(view);
        if (targetVialePageIndex == 0 || (mPagedView.getChildCount() - 1) == targetVialePageIndex) {
            is = true;
        } else {
            is = false;
        }

        return is;
    }

    public boolean isOverScroll() {
        boolean is = false;

        int x = mPagedView.getScrollX();
        int width = (mPagedView.getChildCount() - 1) * mPagedView.getWidth();

        // Strictly past either end, whereas isScrollFirstOrLastScreen also counts landing exactly
        // on an end.
        if (x < 0 || x > width) {
            is = true;
        }
        return is;
    }

    public boolean isScrollFirstOrLastScreen() {
        boolean is = false;
        int x = mPagedView.getScrollX();
        int width = (mPagedView.getChildCount() - 1) * mPagedView.getWidth();
        if (x <= 0 || x >= width) {
            is = true;
        }
        return is;
    }

    @Override
    public void recycle() {
        super.recycle();
        // Clears the per-gesture movement and touch state on top of the base recycle.
        mS = 0;
        mIsEventOn = false;
    }

    /**
     * Passes values below 40 in magnitude through truncated (25.7 becomes 25); larger ones become
     * ±40, with the sign taken from mCurrentDegree.
     */
    public int resetDegreeWhenLarge(float degree) {
        int newDegree = MAX_DEGREE_ROTATE;

        if (Math.abs(degree) < MAX_DEGREE_ROTATE) {
            newDegree = (int) degree;
        } else {
            newDegree = mCurrentDegree < 0 ? -MAX_DEGREE_ROTATE : MAX_DEGREE_ROTATE;
        }

        return newDegree;
    }

    public void resetDegreeWhenNeed() {
        int x = mPagedView.getScrollX();
        int width = (mPagedView.getChildCount() - 1) * mPagedView.getWidth();
        // At or beyond either end the speed degree is replaced by 360 × overscroll / page width,
        // averaged with weight 3.5. For example, -100 px on a 1000 px page gives -36, and with a
        // previous degree of 0 that becomes -36/4.5 = -8. Sitting exactly on an end gives 0 and
        // pulls the degree toward zero.
        if (x <= 0 || x >= width) {
            mDeltaX = x > 0 ? x - width : x;
            mCurrentDegree = 360.0f * mDeltaX / mPagedView.getWidth();
            mOldDegree = mNewDegree;
            mCurrentDegree += SMOOTH_PARM_OVER_SCROLL * mOldDegree;
            mCurrentDegree = mCurrentDegree / (SMOOTH_PARM_OVER_SCROLL + 1);
            mNewDegree = mCurrentDegree;
        }
    }

    public void resetRotate(ViewGroup group) {
        View child;
        if (group == null) {
            return;
        }

        int childCount = group.getChildCount();
        for (int j = 0; j < childCount; j++) {
            child = group.getChildAt(j);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                if (child instanceof BaseFolderIcon) {
                    child.setPivotX(child.getMeasuredWidth() / 2.0f);
                    child.setPivotY(child.getMeasuredHeight() / 2.0f);
                }

                child.setTranslationX(0);
                child.setRotationY(0);
            }
        }
    }

    @Override
    protected void restoreParameters() {
        super.restoreParameters();
        for (int i = 0; i < mPagedView.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) mPagedView.getPageAt(i);
            resetRotate(group);
        }
    }

    @Override
    public void setPagedView(PagedView pagedView) {
        super.setPagedView(pagedView);
        // The base class gets the view first; its child cache is then cleared.
        pagedView.clearChildrenCache();
    }

    /**
     * Steps the degree so that small changes do not jitter: above 30 it goes to multiples of 3
     * (35.9 becomes 33), above 15 to multiples of 2 (17.5 becomes 16), and otherwise it is
     * truncated.
     */
    public int smooth(float degree) {
        int iDegree = 0;
        if (Math.abs(degree) > 30.0f) {
            iDegree = (int) (degree / 3) * 3;
        } else if (Math.abs(degree) > 15.0f) {
            iDegree = (int) (degree / 2) * 2;
        } else {
            iDegree = (int) degree;
        }
        return iDegree;
    }

    public int smoothDegreeWithSpanX(ItemInfo info, float degree) {
        int iDegree = 0;
        if (info == null) {
            return iDegree;
        }

        return smoothDegreeWithSpanX(info.spanX, degree);
    }

    public int smoothDegreeWithSpanX(int spanX, float degree) {
        int iDegree = 0;

        if (1 == spanX) {
            iDegree = smooth(degree);
        } else {
            // Wider children turn less: the limit is the resource value minus 5 per span column,
            // and the degree is scaled by limit/40. With a resource value of 23 and spanX 2 the
            // limit is 13, so 40 degrees becomes 13.
            mMaxDegreeWiget = mPagedView.getResources().getInteger(R.integer.max_degree_widget);

            int maxDegreeRotateWithSpanX = mMaxDegreeWiget - (spanX * DEGREE_STEP_WIDGET);
            iDegree = smooth(degree * maxDegreeRotateWithSpanX / MAX_DEGREE_ROTATE);
        }

        return iDegree;
    }
}
