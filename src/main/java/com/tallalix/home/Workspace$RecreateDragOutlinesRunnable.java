package com.tallalix.home;

import android.view.View;

class Workspace$RecreateDragOutlinesRunnable implements Runnable
{
    final Workspace this$0;
    final View val$child;
    
    Workspace$RecreateDragOutlinesRunnable(final Workspace this$0, final View val$child) {
        this.this$0 = this$0;
        this.val$child = val$child;
    }
    
    @Override
    public void run() {
        // Existing outlines are cleared before new ones are built for the captured child.
        this.this$0.clearOutlines();
        this.this$0.createDragOutlines(this.val$child, 2);
    }
}
