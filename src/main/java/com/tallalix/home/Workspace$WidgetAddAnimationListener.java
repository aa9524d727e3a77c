package com.tallalix.home;

import android.view.animation.Animation;

class Workspace$WidgetAddAnimationListener implements Animation.AnimationListener
{
    final Workspace this$0;
    final DragLayer val$dragLayer;
    
    Workspace$WidgetAddAnimationListener(final Workspace this$0, final DragLayer val$dragLayer) {
        this.this$0 = this$0;
        this.val$dragLayer = val$dragLayer;
    }
    
    public void onAnimationEnd(final Animation animation) {
        // Detaches the drag-layer copy of the widget and drops its drawable once the animation
        // ends.
        if (this.this$0.mAppWidgetViewInDraglayer != null) {
            this.this$0.mAppWidgetViewInDraglayer.clearAnimation();
            this.val$dragLayer.removeView(this.this$0.mAppWidgetViewInDraglayer);
            this.this$0.mAppWidgetViewInDraglayer = null;
            this.this$0.mWidgetDrawable = null;
        }
        // Restores full alpha on the workspace widget; widgets already opaque are skipped.
        if (this.this$0.mAppWidgetViewInWorkspace != null && this.this$0.mAppWidgetViewInWorkspace.getAlpha() < 1.0f) {
            this.this$0.mAppWidgetViewInWorkspace.setAlpha(1.0f);
            final CellLayout parent;
            parent = (CellLayout)this.this$0.mAppWidgetViewInWorkspace.getParent();
            if (parent != null) {
                // A non-private page with no free 1x1 cell gets the opening background.
                if (!parent.findCellForSpan(null, 1, 1) && !parent.isPrivatePage()) {
                	parent.setMiniWorkspaceBackground(this.this$0.getResources().getDrawable(R.drawable.workspace_cell_opening_background));
                    parent.invalidate();
                }
            }
            this.this$0.mAppWidgetViewInWorkspace = null;
        }
    }
    
    public void onAnimationRepeat(final Animation animation) {
    }
    
    public void onAnimationStart(final Animation animation) {
        // Expects mAppWidgetViewInDraglayer to be set at start; onAnimationEnd clears it.
        this.this$0.mAppWidgetViewInDraglayer.setAlpha(1.0f);
    }
}
