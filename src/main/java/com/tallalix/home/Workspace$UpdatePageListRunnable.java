/*
 * Refreshes the page list view of a given cell layout when run; a null layout makes it do nothing,
 * so callers can post it without checking first.
 */
package com.tallalix.home;

class Workspace$UpdatePageListRunnable implements Runnable
{
    final Workspace workspace;
    final CellLayout dragCell;
    
    Workspace$UpdatePageListRunnable(final Workspace workspace, final CellLayout dragCell) {
        this.workspace = workspace;
        this.dragCell = dragCell;
    }
    
    @Override
    public void run() {
        if (this.dragCell != null) {
            this.dragCell.updatePageListView();
        }
    }
}
