package com.tallalix.home;

/**
 * Per-frame update that blends each page's rotation and scale from old to new values.
 */
class Workspace$PageRotationScaleUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace this$0;
    final boolean val$fadeOutAnim;
    final boolean val$inSeekBarMode;
    
    Workspace$PageRotationScaleUpdateListener(final Workspace this$0, final boolean val$fadeOutAnim, final boolean val$inSeekBarMode) {
        this.this$0 = this$0;
        this.val$fadeOutAnim = val$fadeOutAnim;
        this.val$inSeekBarMode = val$inSeekBarMode;
    }
    
    public void onAnimationUpdate(final float inverse, final float mTransitionProgress) {
        this.this$0.mTransitionProgress = mTransitionProgress;
        // mTransitionProgress is stored first, but at progress 0 no page is changed.
        if (mTransitionProgress == 0.0f) {
            return;
        }
        this.this$0.invalidate();
        // Pages past the saved arrays are skipped, as are pages whose old and new values all
        // match.
        for (int childCount = this.this$0.getChildCount(), i = 0; i < childCount && i < this.this$0.mOldTranslationXs.length; ++i) {
            if (this.this$0.mOldTranslationXs[i] != this.this$0.mNewTranslationXs[i] || this.this$0.mOldScaleXs[i] != this.this$0.mNewScaleXs[i] || this.this$0.mOldScaleYs[i] != this.this$0.mNewScaleYs[i] || this.this$0.mOldRotationYs[i] != this.this$0.mNewRotationYs[i]) {
                final BaseCellLayout cellLayout;
                cellLayout = (BaseCellLayout)this.this$0.getChildAt(i);
                final float rotationY;
                // Linear blend, e.g. old 0 and new 20 with inverse 0.75 and progress 0.25 gives 5.
                rotationY = this.this$0.mOldRotationYs[i] * inverse + this.this$0.mNewRotationYs[i] * mTransitionProgress;
                final float scaleX;
                scaleX = this.this$0.mOldScaleXs[i] * inverse + this.this$0.mNewScaleXs[i] * mTransitionProgress;
                final float scaleY;
                scaleY = this.this$0.mOldScaleYs[i] * inverse + this.this$0.mNewScaleYs[i] * mTransitionProgress;
                float translationX;
                // Fade-out outside seek-bar mode uses the saved offset; otherwise translation
                // follows rotation and page size, scaled by mTranslationXFactorInMini.
                if (this.val$fadeOutAnim && !this.val$inSeekBarMode) {
                    translationX = this.this$0.computeTranslationX(cellLayout, this.this$0.mOffsetXs[i], rotationY, scaleX);
                }
                else {
                    final int width;
                    width = cellLayout.getWidth();
                    final int height;
                    height = cellLayout.getHeight();
                    translationX = this.this$0.getOffsetXForRotation(rotationY, width, height) * this.this$0.mTranslationXFactorInMini;
                }
                cellLayout.setTranslationX(translationX);
                cellLayout.setScaleX(scaleX);
                cellLayout.setScaleY(scaleY);
                cellLayout.setRotationY(rotationY);
                cellLayout.invalidate();
            }
        }
    }
}
