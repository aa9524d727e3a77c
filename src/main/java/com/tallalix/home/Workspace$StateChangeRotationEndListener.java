/*
 * Sets each page's final Y rotation from the workspace's mNewRotationYs when a state-change
 * rotation animation ends.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Workspace$StateChangeRotationEndListener extends AnimatorListenerAdapter
{
    final Workspace workspace;
    final int childCount;
    
    Workspace$StateChangeRotationEndListener(final Workspace workspace, final int childCount) {
        this.workspace = workspace;
        this.childCount = childCount;
    }
    
    public void onAnimationEnd(final Animator animator) {
        // Uses the child count captured at construction, bounded by both translation X array
        // lengths rather than the rotation arrays; missing children are skipped.
        for (int i = 0; i < this.childCount && i < this.workspace.mOldTranslationXs.length && i < this.workspace.mNewTranslationXs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.workspace.getChildAt(i);
            if (cellLayout != null) {
                cellLayout.setRotationY(this.workspace.mNewRotationYs[i]);
            }
        }
    }
}
