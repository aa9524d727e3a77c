package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Workspace$PagePairRotationEndListener extends AnimatorListenerAdapter
{
    final Workspace this$0;
    final int val$startIndex;
    
    Workspace$PagePairRotationEndListener(final Workspace this$0, final int val$startIndex) {
        this.this$0 = this$0;
        this.val$startIndex = val$startIndex;
    }
    
    public void onAnimationEnd(final Animator animator) {
        // Sets the final rotation of the page at startIndex and the next, bounded by child count
        // and both rotation arrays.
        for (int i = this.val$startIndex; i <= this.val$startIndex + 1 && i < this.this$0.getChildCount() && i < this.this$0.mOldRotationYs.length && i < this.this$0.mNewRotationYs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.this$0.getChildAt(i);
            if (cellLayout != null) {
                cellLayout.setRotationY(this.this$0.mNewRotationYs[i]);
            }
        }
    }
}
