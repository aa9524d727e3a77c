/*
 * Rebuilds drag outlines for one child view when run, clearing existing outlines first and then
 * calling createDragOutlines with 2.
 */
package com.tallalix.home;

import android.view.View;

class Workspace$RecreateDragOutlinesRunnable implements Runnable
{
    final Workspace workspace;
    final View child;
    
    Workspace$RecreateDragOutlinesRunnable(final Workspace workspace, final View child) {
        this.workspace = workspace;
        this.child = child;
    }
    
    @Override
    public void run() {
        this.workspace.clearOutlines();
        this.workspace.createDragOutlines(this.child, 2);
    }
}
