/*
 * Brackets a workspace state-change animation. On start it turns on hardware drawing for all
 * pages, handles the tidy-up flag when going from normal to spring-loaded, and redraws the
 * children of private pages. On end it refreshes weather icon rects, snaps pages to the
 * workspace's mNew* values, may start the delete-icon animation with a shake follow-up, and turns
 * hardware drawing off again.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class Workspace$StateChangeAnimatorListener extends AnimatorListenerAdapter
{
    final Workspace workspace;
    /**
     * Page count captured when the listener was built; the end loop uses it instead of the live
     * count.
     */
    final int childCount;
    final boolean oldStateIsNormal;
    final boolean stateIsSpringLoaded;
    final PagedView.State state;
    
    Workspace$StateChangeAnimatorListener(final Workspace workspace, final boolean oldStateIsNormal, final boolean stateIsSpringLoaded, final int childCount, final PagedView.State state) {
        this.workspace = workspace;
        this.oldStateIsNormal = oldStateIsNormal;
        this.stateIsSpringLoaded = stateIsSpringLoaded;
        this.childCount = childCount;
        this.state = state;
    }
    
    public void onAnimationEnd(final Animator animator) {
        this.workspace.updateWeatherIconRects();
        // The index is also bounded by both translation X array lengths, so a captured count
        // larger than the arrays stops at the array length.
        for (int i = 0; i < this.childCount && i < this.workspace.mOldTranslationXs.length && i < this.workspace.mNewTranslationXs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.workspace.getChildAt(i);
            if (cellLayout != null) {
                cellLayout.setTranslationX(this.workspace.mNewTranslationXs[i]);
                cellLayout.setTranslationY(this.workspace.mNewTranslationYs[i]);
                cellLayout.setScaleX(this.workspace.mNewScaleXs[i]);
                cellLayout.setScaleY(this.workspace.mNewScaleYs[i]);
                cellLayout.setBackgroundAlpha(this.workspace.mNewBackgroundAlphas[i]);
                cellLayout.setBackgroundAlphaMultiplier(this.workspace.mNewBackgroundAlphaMultipliers[i]);
                cellLayout.setAlpha(this.workspace.mNewAlphas[i]);
            }
        }
        // While the shared DragLayer.sTidyUping flag is set and the delete icon is not zoomed out,
        // its animation starts with a follow-up that begins shaking if the state is not NORMAL.
        if (DragLayer.sTidyUping) {
            if (!this.workspace.mDelIconAnim.isZoomOut()) {
                this.workspace.mDelIconAnim.initAnimParam(true, new Workspace$StateChangeAnimatorListener$BeginShakeRunnable(this));
            }
        }
        // Hardware drawing is switched off last, after all final values are set, pairing with the
        // enable in onAnimationStart.
        this.workspace.disableAllPageHardwareType();
    }
    
    public void onAnimationStart(final Animator animator) {
        this.workspace.enableAllPageHardwareType();
        // Going from normal to spring-loaded sets the tidy-up flag if it is clear; if it is
        // already set, shaking starts at once with false.
        if (this.oldStateIsNormal && this.stateIsSpringLoaded) {
            if (!DragLayer.sTidyUping) {
                DragLayer.sTidyUping = true;
            }
            else {
                this.workspace.beginShakeAnimations(false);
            }
        }
        final int pageCount;
        pageCount = this.workspace.getPageCount();
        // The live page count is used here and each page is cast to CellLayout; only children of
        // private pages are invalidated.
        for (int i = 0; i < pageCount; ++i) {
            final CellLayout page = (CellLayout)this.workspace.getChildAt(i);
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
