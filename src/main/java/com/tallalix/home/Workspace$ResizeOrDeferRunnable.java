/*
 * Runs a resize at once when the workspace pages are still; otherwise parks it in the workspace's
 * mDelayedResizeRunnable.
 */
package com.tallalix.home;

class Workspace$ResizeOrDeferRunnable implements Runnable
{
    final Workspace workspace;
    final Runnable resizeRunnable;
    
    Workspace$ResizeOrDeferRunnable(final Workspace workspace, final Runnable resizeRunnable) {
        this.workspace = workspace;
        this.resizeRunnable = resizeRunnable;
    }
    
    @Override
    public void run() {
        if (!this.workspace.isPageMoving()) {
            this.resizeRunnable.run();
        }
        else {
            // Only one deferred resize is held, so a newer one replaces any stored earlier.
            this.workspace.mDelayedResizeRunnable = this.resizeRunnable;
        }
    }
}
