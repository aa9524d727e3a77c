package com.tallalix.home;

class Workspace$UpdatePageListRunnable implements Runnable
{
    final Workspace this$0;
    final CellLayout val$dragCell;
    
    Workspace$UpdatePageListRunnable(final Workspace this$0, final CellLayout val$dragCell) {
        this.this$0 = this$0;
        this.val$dragCell = val$dragCell;
    }
    
    @Override
    public void run() {
        // A null cell layout is ignored, so the task can be posted without checking first.
        if (this.val$dragCell != null) {
            this.val$dragCell.updatePageListView();
        }
    }
}
