package com.tallalix.home;

class Workspace$StateChangeUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace this$0;
    final int val$childCount;
    
    Workspace$StateChangeUpdateListener(final Workspace this$0, final int val$childCount) {
        this.this$0 = this$0;
        this.val$childCount = val$childCount;
    }
    
    public void onAnimationUpdate(final float inverse, final float progress) {
        float oldWeight;
        float newWeight;
        // Snap to the end values when the progress is close to either bound
        if (progress < 0.001f) {
            newWeight = 0.0f;
            oldWeight = 1.0f;
        }
        else if (inverse < 0.001f) {
            newWeight = 1.0f;
            oldWeight = 0.0f;
        }
        else {
            newWeight = progress;
            oldWeight = inverse;
        }
        // Stores the snapped weight, so near either end it is exactly 0 or 1.
        this.this$0.mTransitionProgress = newWeight;
        // Each value is old*oldWeight + new*newWeight; e.g. alpha from 1 to 0 at progress 0.3
        // gives 0.7.
        for (int i = 0; i < this.val$childCount && i < this.this$0.mOldTranslationXs.length && i < this.this$0.mNewTranslationXs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.this$0.getChildAt(i);
            // Null children are skipped.
            if (cellLayout != null) {
                cellLayout.setTranslationX(this.this$0.mOldTranslationXs[i] * oldWeight + this.this$0.mNewTranslationXs[i] * newWeight);
                cellLayout.setTranslationY(this.this$0.mOldTranslationYs[i] * oldWeight + this.this$0.mNewTranslationYs[i] * newWeight);
                cellLayout.setScaleX(this.this$0.mOldScaleXs[i] * oldWeight + this.this$0.mNewScaleXs[i] * newWeight);
                cellLayout.setScaleY(this.this$0.mOldScaleYs[i] * oldWeight + this.this$0.mNewScaleYs[i] * newWeight);
                cellLayout.setBackgroundAlpha(this.this$0.mOldBackgroundAlphas[i] * oldWeight + this.this$0.mNewBackgroundAlphas[i] * newWeight);
                cellLayout.setBackgroundAlphaMultiplier(this.this$0.mOldBackgroundAlphaMultipliers[i] * oldWeight + this.this$0.mNewBackgroundAlphaMultipliers[i] * newWeight);
                cellLayout.setAlpha(this.this$0.mOldAlphas[i] * oldWeight + this.this$0.mNewAlphas[i] * newWeight);
            }
        }
    }
}
