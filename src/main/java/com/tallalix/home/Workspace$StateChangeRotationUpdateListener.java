package com.tallalix.home;

class Workspace$StateChangeRotationUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace this$0;
    final int val$childCount;
    
    Workspace$StateChangeRotationUpdateListener(final Workspace this$0, final int val$childCount) {
        this.this$0 = this$0;
        this.val$childCount = val$childCount;
    }
    
    public void onAnimationUpdate(final float inverse, final float progress) {
        // Rotation is left unchanged at progress 0.
        if (progress == 0.0f) {
            return;
        }
        // Covers every page up to the captured child count, including the last one.
        for (int i = 0; i < this.val$childCount && i < this.this$0.mOldTranslationXs.length && i < this.this$0.mNewTranslationXs.length; ++i) {
            final BaseCellLayout cellLayout = (BaseCellLayout)this.this$0.getChildAt(i);
            if (cellLayout != null) {
                cellLayout.setRotationY(this.this$0.mOldRotationYs[i] * inverse + this.this$0.mNewRotationYs[i] * progress);
            }
        }
    }
}
