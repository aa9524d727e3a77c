package com.tallalix.home;

class Workspace$UpdatePageListRunnable implements Runnable
{
    final Workspace workspace;
    final CellLayout val$dragCell;
    
    Workspace$UpdatePageListRunnable(final Workspace workspace, final CellLayout val$dragCell) {
        this.workspace = workspace;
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
