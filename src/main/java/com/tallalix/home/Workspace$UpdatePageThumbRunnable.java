package com.tallalix.home;

class Workspace$UpdatePageThumbRunnable implements Runnable
{
    final Workspace this$0;
    final CellLayout val$cellLayout;
    
    Workspace$UpdatePageThumbRunnable(final Workspace this$0, final CellLayout val$cellLayout) {
        this.this$0 = this$0;
        this.val$cellLayout = val$cellLayout;
    }
    
    @Override
    public void run() {
        // Refreshes the page-list thumbnail for the captured cell layout when run.
        this.this$0.mLauncher.getPageListView().updatePageThumb(this.val$cellLayout);
    }
}
