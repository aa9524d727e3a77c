/*
 * Updates workspace pages on each frame of a transition that rotates and scales them. It records
 * progress in the workspace's mTransitionProgress, then, for each page whose old and new
 * translation X, scale or rotation differ, blends rotation and scale and derives a matching
 * translation X. The way translation X is derived depends on the fadeOutAnim and inSeekBarMode
 * flags given at construction.
 */
package com.tallalix.home;

class Workspace$PageRotationScaleUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace workspace;
    final boolean fadeOutAnim;
    final boolean inSeekBarMode;
    
    Workspace$PageRotationScaleUpdateListener(final Workspace workspace, final boolean fadeOutAnim, final boolean inSeekBarMode) {
        this.workspace = workspace;
        this.fadeOutAnim = fadeOutAnim;
        this.inSeekBarMode = inSeekBarMode;
    }
    
    public void onAnimationUpdate(final float inverse, final float mTransitionProgress) {
        // Progress is stored before the zero check, so the workspace sees 0 even on a frame where
        // pages are left alone.
        this.workspace.mTransitionProgress = mTransitionProgress;
        if (mTransitionProgress == 0.0f) {
            return;
        }
        this.workspace.invalidate();
        // The index is bounded by the child count and by the length of mOldTranslationXs.
        for (int childCount = this.workspace.getChildCount(), i = 0; i < childCount && i < this.workspace.mOldTranslationXs.length; ++i) {
            // Pages whose old and new values all match are skipped; alpha and background values
            // are never set here.
            if (this.workspace.mOldTranslationXs[i] != this.workspace.mNewTranslationXs[i] || this.workspace.mOldScaleXs[i] != this.workspace.mNewScaleXs[i] || this.workspace.mOldScaleYs[i] != this.workspace.mNewScaleYs[i] || this.workspace.mOldRotationYs[i] != this.workspace.mNewRotationYs[i]) {
                final BaseCellLayout cellLayout;
                cellLayout = (BaseCellLayout)this.workspace.getChildAt(i);
                final float rotationY;
                rotationY = this.workspace.mOldRotationYs[i] * inverse + this.workspace.mNewRotationYs[i] * mTransitionProgress;
                final float scaleX;
                scaleX = this.workspace.mOldScaleXs[i] * inverse + this.workspace.mNewScaleXs[i] * mTransitionProgress;
                final float scaleY;
                scaleY = this.workspace.mOldScaleYs[i] * inverse + this.workspace.mNewScaleYs[i] * mTransitionProgress;
                float translationX;
                // Only a fade-out outside seek-bar mode uses computeTranslationX with the page's
                // stored offset; otherwise the rotation offset for the page's width and height is
                // scaled by mTranslationXFactorInMini.
                if (this.fadeOutAnim && !this.inSeekBarMode) {
                    translationX = this.workspace.computeTranslationX(cellLayout, this.workspace.mOffsetXs[i], rotationY, scaleX);
                }
                else {
                    final int width;
                    width = cellLayout.getWidth();
                    final int height;
                    height = cellLayout.getHeight();
                    translationX = this.workspace.getOffsetXForRotation(rotationY, width, height) * this.workspace.mTranslationXFactorInMini;
                }
                cellLayout.setTranslationX(translationX);
                cellLayout.setScaleX(scaleX);
                cellLayout.setScaleY(scaleY);
                cellLayout.setRotationY(rotationY);
                // Each changed page is redrawn after its properties are set; the workspace itself
                // was invalidated before the loop.
                cellLayout.invalidate();
            }
        }
    }
}
