/*
 * Blends each page's Y rotation from mOldRotationYs to mNewRotationYs on each frame of a
 * state-change animation, up to the child count captured at construction.
 */
package com.tallalix.home;

class Workspace$StateChangeRotationUpdateListener extends LauncherAnimatorUpdateListener
{
    final Workspace workspace;
    final int childCount;
    
    Workspace$StateChangeRotationUpdateListener(final Workspace workspace, final int childCount) {
        this.workspace = workspace;
        this.childCount = childCount;
    }
    
    public void onAnimationUpdate(final float inverse, final float progress) {
        // A progress of exactly zero returns early, so that frame keeps the current rotations.
        if (progress == 0.0f) {
            return;
        }
        // Covers every page up to the captured child count, including the last one.
        for (int i = 0; i < this.childCount && i < this.workspace.mOldTranslationXs.length && i < this.workspace.mNewTranslationXs.length; ++i) {
            final BaseCellLayout cellLayout = (BaseCellLayout)this.workspace.getChildAt(i);
            if (cellLayout != null) {
                // E.g. old -20, new 0, inverse 0.5, progress 0.5 gives -10.
                cellLayout.setRotationY(this.workspace.mOldRotationYs[i] * inverse + this.workspace.mNewRotationYs[i] * progress);
            }
        }
    }
}
