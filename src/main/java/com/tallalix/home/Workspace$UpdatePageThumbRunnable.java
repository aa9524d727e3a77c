package com.tallalix.home;

class Workspace$UpdatePageThumbRunnable implements Runnable
{
    final Workspace workspace;
    final CellLayout val$cellLayout;
    
    Workspace$UpdatePageThumbRunnable(final Workspace workspace, final CellLayout val$cellLayout) {
        this.workspace = workspace;
        this.val$cellLayout = val$cellLayout;
    }
    
    @Override
    public void run() {
        // Refreshes the page-list thumbnail for the captured cell layout when run.
        this.workspace.mLauncher.getPageListView().updatePageThumb(this.val$cellLayout);
    }
}
