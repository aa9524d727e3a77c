/*
 * Snaps a pair of workspace pages to their final translation, scale, background alpha, multiplier
 * and alpha when an animation ends. It covers pages startIndex and startIndex + 1 and reads the
 * workspace's shared mNew* arrays, so those arrays must be filled before the animation runs and
 * left alone until it ends.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Workspace$PagePairEndListener extends AnimatorListenerAdapter
{
    final Workspace workspace;
    final int startIndex;
    
    Workspace$PagePairEndListener(final Workspace workspace, final int startIndex) {
        this.workspace = workspace;
        this.startIndex = startIndex;
    }
    
    public void onAnimationEnd(final Animator animator) {
        // The index stays below the child count and both rotation array lengths; e.g. startIndex 3
        // with 4 children touches only page 3.
        for (int childCount = this.workspace.getChildCount(), i = this.startIndex; i <= this.startIndex + 1 && i < childCount && i < this.workspace.mOldRotationYs.length && i < this.workspace.mNewRotationYs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.workspace.getChildAt(i);
            // A missing child is skipped rather than failing the loop.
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
    }
}
