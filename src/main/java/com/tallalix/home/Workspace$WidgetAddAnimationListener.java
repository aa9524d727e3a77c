/*
 * Follows the animation of a newly added widget: on start it makes the drag-layer copy fully
 * opaque, and on end it removes that copy, clears the shared widget fields on the workspace and
 * restores the real widget in its page.
 */
package com.tallalix.home;

import android.view.animation.Animation;

class Workspace$WidgetAddAnimationListener implements Animation.AnimationListener
{
    final Workspace workspace;
    final DragLayer dragLayer;
    
    Workspace$WidgetAddAnimationListener(final Workspace workspace, final DragLayer dragLayer) {
        this.workspace = workspace;
        this.dragLayer = dragLayer;
    }
    
    public void onAnimationEnd(final Animation animation) {
        // The field is cleared inside this block, so a second end callback skips it.
        if (this.workspace.mAppWidgetViewInDraglayer != null) {
            this.workspace.mAppWidgetViewInDraglayer.clearAnimation();
            this.dragLayer.removeView(this.workspace.mAppWidgetViewInDraglayer);
            this.workspace.mAppWidgetViewInDraglayer = null;
            this.workspace.mWidgetDrawable = null;
        }
        // The workspace widget is only restored while it is still partly transparent, and its
        // field is cleared afterward.
        if (this.workspace.mAppWidgetViewInWorkspace != null && this.workspace.mAppWidgetViewInWorkspace.getAlpha() < 1.0f) {
            this.workspace.mAppWidgetViewInWorkspace.setAlpha(1.0f);
            final CellLayout parent;
            parent = (CellLayout)this.workspace.mAppWidgetViewInWorkspace.getParent();
            if (parent != null) {
                // A parent page with no free 1x1 cell that is not private gets the opening
                // background drawable and is redrawn.
                if (!parent.findCellForSpan(null, 1, 1) && !parent.isPrivatePage()) {
                	parent.setMiniWorkspaceBackground(this.workspace.getResources().getDrawable(R.drawable.workspace_cell_opening_background));
                    parent.invalidate();
                }
            }
            this.workspace.mAppWidgetViewInWorkspace = null;
        }
    }
    
    public void onAnimationRepeat(final Animation animation) {
    }
    
    public void onAnimationStart(final Animation animation) {
        // Needs mAppWidgetViewInDraglayer set before the animation starts, since unlike
        // onAnimationEnd there is no null check.
        this.workspace.mAppWidgetViewInDraglayer.setAlpha(1.0f);
    }
}
