package com.tallalix.home;

/**
 * Deferred task that shows a resize frame on the drag layer for the captured widget item, view and
 * cell layout.
 */
class Workspace$AddResizeFrameRunnable implements Runnable
{
    final Workspace this$0;
    final CellLayout val$cellLayout;
    final ItemInfo val$info;
    final LauncherAppWidgetHostView val$view;
    
    Workspace$AddResizeFrameRunnable(final Workspace this$0, final ItemInfo val$info, final LauncherAppWidgetHostView val$view, final CellLayout val$cellLayout) {
        this.this$0 = this$0;
        this.val$info = val$info;
        this.val$view = val$view;
        this.val$cellLayout = val$cellLayout;
    }
    
    @Override
    public void run() {
        this.this$0.mLauncher.getDragLayer().addResizeFrame(this.val$info, this.val$view, this.val$cellLayout);
    }
}
