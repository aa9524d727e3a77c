package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Workspace$StateChangeRotationEndListener extends AnimatorListenerAdapter
{
    final Workspace this$0;
    final int val$childCount;
    
    Workspace$StateChangeRotationEndListener(final Workspace this$0, final int val$childCount) {
        this.this$0 = this$0;
        this.val$childCount = val$childCount;
    }
    
    /**
     * Sets each page's final rotation at the end, so no partial blend from the last frame is left
     * in place.
     */
    public void onAnimationEnd(final Animator animator) {
        for (int i = 0; i < this.val$childCount && i < this.this$0.mOldTranslationXs.length && i < this.this$0.mNewTranslationXs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.this$0.getChildAt(i);
            if (cellLayout != null) {
                cellLayout.setRotationY(this.this$0.mNewRotationYs[i]);
            }
        }
    }
}
