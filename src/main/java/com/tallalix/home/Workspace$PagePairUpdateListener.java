package com.tallalix.home;

class Workspace$PagePairUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace this$0;
    final int val$startIndex;
    
    Workspace$PagePairUpdateListener(final Workspace this$0, final int val$startIndex) {
        this.this$0 = this$0;
        this.val$startIndex = val$startIndex;
    }
    
    public void onAnimationUpdate(float inverse, float progress) {
        // Progress within 0.001 of either end is snapped, e.g. 0.9995 becomes 1 with inverse 0.
        if (progress < 0.001f) {
            inverse = 1.0f;
            progress = 0.0f;
        }
        else if (1.0f - progress < 0.001f) {
            inverse = 0.0f;
            progress = 1.0f;
        }
        // Only the page at startIndex and the next one are updated.
        for (int i = this.val$startIndex; i <= this.val$startIndex + 1 && i < this.this$0.getChildCount(); ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.this$0.getChildAt(i);
            if (cellLayout != null) {
                // Each blend is old*inverse + new*progress.
                cellLayout.setTranslationX(this.this$0.mOldTranslationXs[i] * inverse + this.this$0.mNewTranslationXs[i] * progress);
                // Outside NORMAL, Y moves from 0 toward the new value; in NORMAL it moves from the
                // new value back to 0, and the old array is not used.
                if (this.this$0.mState != PagedView.State.NORMAL) {
                    cellLayout.setTranslationY(this.this$0.mNewTranslationYs[i] * progress);
                }
                else {
                    cellLayout.setTranslationY((1.0f - progress) * this.this$0.mNewTranslationYs[i]);
                }
                cellLayout.setScaleX(this.this$0.mOldScaleXs[i] * inverse + this.this$0.mNewScaleXs[i] * progress);
                cellLayout.setScaleY(this.this$0.mOldScaleYs[i] * inverse + this.this$0.mNewScaleYs[i] * progress);
                cellLayout.setBackgroundAlpha(this.this$0.mOldBackgroundAlphas[i] * inverse + this.this$0.mNewBackgroundAlphas[i] * progress);
                cellLayout.setBackgroundAlphaMultiplier(this.this$0.mOldBackgroundAlphaMultipliers[i] * inverse + this.this$0.mNewBackgroundAlphaMultipliers[i] * progress);
                cellLayout.setAlpha(this.this$0.mOldAlphas[i] * inverse + this.this$0.mNewAlphas[i] * progress);
            }
        }
    }
}
