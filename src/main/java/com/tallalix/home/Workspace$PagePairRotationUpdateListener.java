/*
 * Blends Y rotation for pages startIndex and startIndex + 1 on each animation frame, weighting old
 * rotation by inverse and new rotation by progress.
 */
package com.tallalix.home;

class Workspace$PagePairRotationUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace workspace;
    final int startIndex;
    
    Workspace$PagePairRotationUpdateListener(final Workspace workspace, final int startIndex) {
        this.workspace = workspace;
        this.startIndex = startIndex;
    }
    
    public void onAnimationUpdate(final float inverse, final float progress) {
        // A progress of exactly zero sets nothing on that frame.
        if (progress == 0.0f) {
            return;
        }
        // E.g. old 0, new 30, inverse 0.25, progress 0.75 gives 22.5.
        for (int i = this.startIndex; i <= this.startIndex + 1 && i < this.workspace.getChildCount(); ++i) {
            ((BaseCellLayout)this.workspace.getChildAt(i)).setRotationY(this.workspace.mOldRotationYs[i] * inverse + this.workspace.mNewRotationYs[i] * progress);
        }
    }
}
