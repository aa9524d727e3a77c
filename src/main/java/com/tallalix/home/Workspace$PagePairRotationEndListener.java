/*
 * Sets the final Y rotation from mNewRotationYs on pages startIndex and startIndex + 1 when an
 * animation ends.
 */
package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Workspace$PagePairRotationEndListener extends AnimatorListenerAdapter
{
    final Workspace workspace;
    final int startIndex;
    
    Workspace$PagePairRotationEndListener(final Workspace workspace, final int startIndex) {
        this.workspace = workspace;
        this.startIndex = startIndex;
    }
    
    public void onAnimationEnd(final Animator animator) {
        // The child count is read on every pass and the index also stays below both rotation array
        // lengths, so a page list that shrank during the animation ends the loop early.
        for (int i = this.startIndex; i <= this.startIndex + 1 && i < this.workspace.getChildCount() && i < this.workspace.mOldRotationYs.length && i < this.workspace.mNewRotationYs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.workspace.getChildAt(i);
            if (cellLayout != null) {
                cellLayout.setRotationY(this.workspace.mNewRotationYs[i]);
            }
        }
    }
}
