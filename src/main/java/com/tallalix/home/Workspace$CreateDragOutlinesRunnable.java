package com.tallalix.home;

import android.view.View;

/**
 * Deferred task that builds drag outlines for the child view captured at construction.
 */
class Workspace$CreateDragOutlinesRunnable implements Runnable
{
    final Workspace this$0;
    final View val$child;
    
    Workspace$CreateDragOutlinesRunnable(final Workspace this$0, final View val$child) {
        this.this$0 = this$0;
        this.val$child = val$child;
    }
    
    @Override
    public void run() {
        this.this$0.createDragOutlines(this.val$child, 2);
    }
}
