/*
 * Adds a pending drop item to the workspace when run, choosing the launcher call by the item's
 * type.
 */
package com.tallalix.home;

class Workspace$AddPendingItemRunnable implements Runnable
{
    final Workspace workspace;
    final PendingAddItemInfo item;
    final int screen;
    
    Workspace$AddPendingItemRunnable(final Workspace workspace, final PendingAddItemInfo item, final int screen) {
        this.workspace = workspace;
        this.item = item;
        this.screen = screen;
    }
    
    @Override
    public void run() {
        // Only types 1 and 5 are handled and any other type throws, so a new item type needs its
        // own case here.
        switch (this.item.itemType) {
            default:
                throw new IllegalStateException("Unknown item type: " + this.item.itemType);
            case 1:
                // Both calls pass -100L, the captured screen and the workspace's shared
                // mTargetCell, which is read at run time and so must be set before this runs.
                this.workspace.mLauncher.processShortcutFromDrop(this.item.componentName, -100L, this.screen, this.workspace.mTargetCell, null);
                break;
            case 5:
                // The cast means a type-5 item must be a PendingAddWidgetInfo, or it throws
                // ClassCastException.
                this.workspace.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo)this.item, -100L, this.screen, this.workspace.mTargetCell, null);
                break;
        }
    }
}
