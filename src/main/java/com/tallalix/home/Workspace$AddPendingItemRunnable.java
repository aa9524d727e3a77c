package com.tallalix.home;

class Workspace$AddPendingItemRunnable implements Runnable
{
    final Workspace workspace;
    final PendingAddItemInfo val$item;
    final int val$screen;
    
    Workspace$AddPendingItemRunnable(final Workspace workspace, final PendingAddItemInfo val$item, final int val$screen) {
        this.workspace = workspace;
        this.val$item = val$item;
        this.val$screen = val$screen;
    }
    
    @Override
    public void run() {
        // Type 1 goes through the shortcut path and type 5 through the widget path; any other type
        // throws.
        switch (this.val$item.itemType) {
            default:
                throw new IllegalStateException("Unknown item type: " + this.val$item.itemType);
            case 1:
                // Both calls pass -100L and mTargetCell as read when the task runs, not when it
                // was created.
                this.workspace.mLauncher.processShortcutFromDrop(this.val$item.componentName, -100L, this.val$screen, this.workspace.mTargetCell, null);
                break;
            case 5:
                this.workspace.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo)this.val$item, -100L, this.val$screen, this.workspace.mTargetCell, null);
                break;
        }
    }
}
