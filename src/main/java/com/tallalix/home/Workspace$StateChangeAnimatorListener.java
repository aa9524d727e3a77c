package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * State-change animation listener: snaps pages to their final values at the end and handles
 * tidy-up shaking at the start.
 */
class Workspace$StateChangeAnimatorListener extends AnimatorListenerAdapter
{
    final Workspace this$0;
    final int val$childCount;
    final boolean val$oldStateIsNormal;
    final boolean val$stateIsSpringLoaded;
    final PagedView.State val$state;
    
    Workspace$StateChangeAnimatorListener(final Workspace this$0, final boolean val$oldStateIsNormal, final boolean val$stateIsSpringLoaded, final int val$childCount, final PagedView.State val$state) {
        this.this$0 = this$0;
        this.val$oldStateIsNormal = val$oldStateIsNormal;
        this.val$stateIsSpringLoaded = val$stateIsSpringLoaded;
        this.val$childCount = val$childCount;
        this.val$state = val$state;
    }
    
    public void onAnimationEnd(final Animator animator) {
        this.this$0.updateWeatherIconRects();
        // Bounded by the captured child count and both arrays; pages past any bound are not
        // touched.
        for (int i = 0; i < this.val$childCount && i < this.this$0.mOldTranslationXs.length && i < this.this$0.mNewTranslationXs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.this$0.getChildAt(i);
            if (cellLayout != null) {
                cellLayout.setTranslationX(this.this$0.mNewTranslationXs[i]);
                cellLayout.setTranslationY(this.this$0.mNewTranslationYs[i]);
                cellLayout.setScaleX(this.this$0.mNewScaleXs[i]);
                cellLayout.setScaleY(this.this$0.mNewScaleYs[i]);
                cellLayout.setBackgroundAlpha(this.this$0.mNewBackgroundAlphas[i]);
                cellLayout.setBackgroundAlphaMultiplier(this.this$0.mNewBackgroundAlphaMultipliers[i]);
                cellLayout.setAlpha(this.this$0.mNewAlphas[i]);
            }
        }
        // During tidy-up, the delete-icon animation gets a shake-starting callback unless already
        // zoomed out.
        if (DragLayer.sTidyUping) {
            if (!this.this$0.mDelIconAnim.isZoomOut()) {
                this.this$0.mDelIconAnim.initAnimParam(true, new Workspace$StateChangeAnimatorListener$BeginShakeRunnable(this));
            }
        }
        // Turns off the page hardware type enabled in onAnimationStart.
        this.this$0.disableAllPageHardwareType();
    }
    
    public void onAnimationStart(final Animator animator) {
        this.this$0.enableAllPageHardwareType();
        // Normal to spring-loaded: the first pass only sets the tidy-up flag; if already set,
        // shaking starts at once.
        if (this.val$oldStateIsNormal && this.val$stateIsSpringLoaded) {
            if (!DragLayer.sTidyUping) {
                DragLayer.sTidyUping = true;
            }
            else {
                this.this$0.beginShakeAnimations(false);
            }
        }
        final int pageCount;
        pageCount = this.this$0.getPageCount();
        for (int i = 0; i < pageCount; ++i) {
            final CellLayout page = (CellLayout)this.this$0.getChildAt(i);
            // Children of private pages are invalidated at the start so they redraw.
            if (page.isPrivatePage()) {
                final int count;
                count = page.getChildCount();
                for (int j = 0; j < count; ++j) {
                    final View child = page.getChildAt(j);
                    if (child != null) {
                        child.invalidate();
                    }
                }
            }
        }
    }
}
