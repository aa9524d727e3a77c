package com.tallalix.home;

import android.view.View;

/**
 * Deferred task that builds drag outlines for the child view captured at construction.
 */
class Workspace$CreateDragOutlinesRunnable implements Runnable
{
    final Workspace workspace;
    final View val$child;
    
    Workspace$CreateDragOutlinesRunnable(final Workspace workspace, final View val$child) {
        this.workspace = workspace;
        this.val$child = val$child;
    }
    
    @Override
    public void run() {
        this.workspace.createDragOutlines(this.val$child, 2);
    }
}
