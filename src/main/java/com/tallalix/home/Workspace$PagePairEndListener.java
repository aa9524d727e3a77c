package com.tallalix.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Workspace$PagePairEndListener extends AnimatorListenerAdapter
{
    final Workspace this$0;
    final int val$startIndex;
    
    Workspace$PagePairEndListener(final Workspace this$0, final int val$startIndex) {
        this.this$0 = this$0;
        this.val$startIndex = val$startIndex;
    }
    
    public void onAnimationEnd(final Animator animator) {
        // Only the page at startIndex and the one after it are finalized, bounded by child count
        // and the rotation arrays.
        for (int childCount = this.this$0.getChildCount(), i = this.val$startIndex; i <= this.val$startIndex + 1 && i < childCount && i < this.this$0.mOldRotationYs.length && i < this.this$0.mNewRotationYs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.this$0.getChildAt(i);
            if (cellLayout != null) {
                // Values come straight from the new arrays, so the pair ends exactly at the target
                // state whatever the last frame was.
                cellLayout.setTranslationX(this.this$0.mNewTranslationXs[i]);
                cellLayout.setTranslationY(this.this$0.mNewTranslationYs[i]);
                cellLayout.setScaleX(this.this$0.mNewScaleXs[i]);
                cellLayout.setScaleY(this.this$0.mNewScaleYs[i]);
                cellLayout.setBackgroundAlpha(this.this$0.mNewBackgroundAlphas[i]);
                cellLayout.setBackgroundAlphaMultiplier(this.this$0.mNewBackgroundAlphaMultipliers[i]);
                cellLayout.setAlpha(this.this$0.mNewAlphas[i]);
            }
        }
    }
}
