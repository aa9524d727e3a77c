/*
 * Builds the workspace's drag outlines for one child view when run, passing 2 as the second
 * argument to createDragOutlines.
 */
package com.tallalix.home;

import android.view.View;

class Workspace$CreateDragOutlinesRunnable implements Runnable
{
    final Workspace workspace;
    final View child;
    
    Workspace$CreateDragOutlinesRunnable(final Workspace workspace, final View child) {
        this.workspace = workspace;
        this.child = child;
    }
    
    @Override
    public void run() {
        this.workspace.createDragOutlines(this.child, 2);
    }
}
