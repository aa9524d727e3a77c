package com.tallalix.home;

class Workspace$PagePairRotationUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace this$0;
    final int val$startIndex;
    
    Workspace$PagePairRotationUpdateListener(final Workspace this$0, final int val$startIndex) {
        this.this$0 = this$0;
        this.val$startIndex = val$startIndex;
    }
    
    public void onAnimationUpdate(final float inverse, final float progress) {
        // Rotation is left unchanged at progress 0.
        if (progress == 0.0f) {
            return;
        }
        // Rotates the page at startIndex and the next one, within child count.
        for (int i = this.val$startIndex; i <= this.val$startIndex + 1 && i < this.this$0.getChildCount(); ++i) {
            ((BaseCellLayout)this.this$0.getChildAt(i)).setRotationY(this.this$0.mOldRotationYs[i] * inverse + this.this$0.mNewRotationYs[i] * progress);
        }
    }
}
