/*
 * Asks the launcher's page list view to refresh the thumbnail of one cell layout when run,
 * fetching that view at run time.
 */
package com.tallalix.home;

class Workspace$UpdatePageThumbRunnable implements Runnable
{
    final Workspace workspace;
    final CellLayout cellLayout;
    
    Workspace$UpdatePageThumbRunnable(final Workspace workspace, final CellLayout cellLayout) {
        this.workspace = workspace;
        this.cellLayout = cellLayout;
    }
    
    @Override
    public void run() {
        this.workspace.mLauncher.getPageListView().updatePageThumb(this.cellLayout);
    }
}
