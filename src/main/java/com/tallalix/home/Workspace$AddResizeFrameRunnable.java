/*
 * Defers attaching a resize frame to a widget: when run, it asks the launcher's drag layer to add
 * one for the captured item, view and cell layout.
 */
package com.tallalix.home;

class Workspace$AddResizeFrameRunnable implements Runnable
{
    final Workspace workspace;
    final CellLayout cellLayout;
    final ItemInfo info;
    final LauncherAppWidgetHostView view;
    
    Workspace$AddResizeFrameRunnable(final Workspace workspace, final ItemInfo info, final LauncherAppWidgetHostView view, final CellLayout cellLayout) {
        this.workspace = workspace;
        this.info = info;
        this.view = view;
        this.cellLayout = cellLayout;
    }
    
    @Override
    public void run() {
        // The drag layer is fetched when this runs, not when the runnable is built.
        this.workspace.mLauncher.getDragLayer().addResizeFrame(this.info, this.view, this.cellLayout);
    }
}
