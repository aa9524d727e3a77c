/*
 * Blends every page's translation, scale, background alpha, its multiplier and alpha between the
 * workspace's mOld* and mNew* arrays on each frame of a state change, over the child count
 * captured at construction. The weight given to the new values is also written to the workspace's
 * mTransitionProgress.
 */
package com.tallalix.home;

class Workspace$StateChangeUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace workspace;
    final int childCount;
    
    Workspace$StateChangeUpdateListener(final Workspace workspace, final int childCount) {
        this.workspace = workspace;
        this.childCount = childCount;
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
        // Stored after snapping, so mTransitionProgress is exactly 0 or 1 at the ends.
        this.workspace.mTransitionProgress = newWeight;
        // Stops at the captured child count or the shorter translation X array, whichever comes
        // first.
        for (int i = 0; i < this.childCount && i < this.workspace.mOldTranslationXs.length && i < this.workspace.mNewTranslationXs.length; ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.workspace.getChildAt(i);
            if (cellLayout != null) {
                // Every property uses the same weights; e.g. scale old 1.0, new 0.8 at weights 0.5
                // and 0.5 gives 0.9.
                cellLayout.setTranslationX(this.workspace.mOldTranslationXs[i] * oldWeight + this.workspace.mNewTranslationXs[i] * newWeight);
                cellLayout.setTranslationY(this.workspace.mOldTranslationYs[i] * oldWeight + this.workspace.mNewTranslationYs[i] * newWeight);
                cellLayout.setScaleX(this.workspace.mOldScaleXs[i] * oldWeight + this.workspace.mNewScaleXs[i] * newWeight);
                cellLayout.setScaleY(this.workspace.mOldScaleYs[i] * oldWeight + this.workspace.mNewScaleYs[i] * newWeight);
                cellLayout.setBackgroundAlpha(this.workspace.mOldBackgroundAlphas[i] * oldWeight + this.workspace.mNewBackgroundAlphas[i] * newWeight);
                cellLayout.setBackgroundAlphaMultiplier(this.workspace.mOldBackgroundAlphaMultipliers[i] * oldWeight + this.workspace.mNewBackgroundAlphaMultipliers[i] * newWeight);
                cellLayout.setAlpha(this.workspace.mOldAlphas[i] * oldWeight + this.workspace.mNewAlphas[i] * newWeight);
            }
        }
    }
}
