package com.tallalix.home;

/**
 * Deferred task that shows a resize frame on the drag layer for the captured widget item, view and
 * cell layout.
 */
class Workspace$AddResizeFrameRunnable implements Runnable
{
    final Workspace workspace;
    final CellLayout val$cellLayout;
    final ItemInfo val$info;
    final LauncherAppWidgetHostView val$view;
    
    Workspace$AddResizeFrameRunnable(final Workspace workspace, final ItemInfo val$info, final LauncherAppWidgetHostView val$view, final CellLayout val$cellLayout) {
        this.workspace = workspace;
        this.val$info = val$info;
        this.val$view = val$view;
        this.val$cellLayout = val$cellLayout;
    }
    
    @Override
    public void run() {
        this.workspace.mLauncher.getDragLayer().addResizeFrame(this.val$info, this.val$view, this.val$cellLayout);
    }
}
