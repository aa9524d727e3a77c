/*
 * Drives one frame of a page-pair transition: for pages startIndex and startIndex + 1 it blends
 * translation X, scale, background alpha, its multiplier and alpha between the workspace's mOld*
 * and mNew* arrays. Translation Y ignores the old values and depends on whether the workspace
 * state is NORMAL.
 */
package com.tallalix.home;

class Workspace$PagePairUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace workspace;
    final int startIndex;
    
    Workspace$PagePairUpdateListener(final Workspace workspace, final int startIndex) {
        this.workspace = workspace;
        this.startIndex = startIndex;
    }
    
    public void onAnimationUpdate(float inverse, float progress) {
        // Progress within 0.001 of either end is snapped to exactly 0 or 1, so the edge frames
        // land on the stored values; e.g. progress 0.9995 becomes 1 with inverse 0.
        if (progress < 0.001f) {
            inverse = 1.0f;
            progress = 0.0f;
        }
        else if (1.0f - progress < 0.001f) {
            inverse = 0.0f;
            progress = 1.0f;
        }
        for (int i = this.startIndex; i <= this.startIndex + 1 && i < this.workspace.getChildCount(); ++i) {
            final BaseCellLayout cellLayout;
            cellLayout = (BaseCellLayout)this.workspace.getChildAt(i);
            if (cellLayout != null) {
                cellLayout.setTranslationX(this.workspace.mOldTranslationXs[i] * inverse + this.workspace.mNewTranslationXs[i] * progress);
                // Outside NORMAL, translation Y grows from 0 to the new value; in NORMAL it
                // shrinks from the new value to 0. E.g. new 40 at progress 0.25 gives 10 or 30.
                if (this.workspace.mState != PagedView.State.NORMAL) {
                    cellLayout.setTranslationY(this.workspace.mNewTranslationYs[i] * progress);
                }
                else {
                    cellLayout.setTranslationY((1.0f - progress) * this.workspace.mNewTranslationYs[i]);
                }
                cellLayout.setScaleX(this.workspace.mOldScaleXs[i] * inverse + this.workspace.mNewScaleXs[i] * progress);
                cellLayout.setScaleY(this.workspace.mOldScaleYs[i] * inverse + this.workspace.mNewScaleYs[i] * progress);
                cellLayout.setBackgroundAlpha(this.workspace.mOldBackgroundAlphas[i] * inverse + this.workspace.mNewBackgroundAlphas[i] * progress);
                cellLayout.setBackgroundAlphaMultiplier(this.workspace.mOldBackgroundAlphaMultipliers[i] * inverse + this.workspace.mNewBackgroundAlphaMultipliers[i] * progress);
                cellLayout.setAlpha(this.workspace.mOldAlphas[i] * inverse + this.workspace.mNewAlphas[i] * progress);
            }
        }
    }
}
