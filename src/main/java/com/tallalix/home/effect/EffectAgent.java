package com.tallalix.home.effect;

import android.view.View;

import com.tallalix.home.PagedView;

/**
 * A page transition effect of a PagedView (the workspace): on each scroll it turns, fades or
 * folds the pages on screen. Subclasses (effect.agent.*) draw the effect in
 * applyWorkspaceEffect; EffectController creates the one the settings name.
 */
public abstract class EffectAgent {
    protected PagedView mPagedView;
    protected int[] mTempVisiblePagesRange = new int[2];

    public void setPagedView(PagedView pagedView) {
        mPagedView = pagedView;
        backUpParameters();
    }

    /** The class name the settings store for this effect. */
    public String getEffectClassName() {
        return getClass().getName();
    }

    /** Applies the effect for scroll position l. */
    public void applyEffect(int l) {
        if (mPagedView != null) {
            applyWorkspaceEffect(l);
        }
    }

    public abstract void applyWorkspaceEffect(int l);

    /** Whether the child is drawn at all while the effect runs; all are by default. */
    public boolean applyDrawChild(View child) {
        return true;
    }

    /** True while the effect still moves pages after the scroll stopped. */
    public boolean isAnimation() {
        return false;
    }

    /** Keeps what the effect changes, before it first runs. */
    protected void backUpParameters() {
    }

    /** Puts the pages back: no turn, full opacity. */
    protected void restoreParameters() {
        if (mPagedView == null) {
            return;
        }
        for (int i = 0; i < mPagedView.getChildCount(); i++) {
            View page = mPagedView.getChildAt(i);
            page.setRotationY(0f);
            page.setAlpha(1f);
        }
    }

    /** The effect is replaced: the pages are put back. */
    public void recycle() {
        restoreParameters();
    }
}
