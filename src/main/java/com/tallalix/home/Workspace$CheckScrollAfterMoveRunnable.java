/*
 * Runnable that asks the owning workspace to recheck its horizontal scroll position when it runs.
 */
package com.tallalix.home;

class Workspace$CheckScrollAfterMoveRunnable implements Runnable {
    final Workspace workspace;

    Workspace$CheckScrollAfterMoveRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public void run() {
        workspace.checkScrollX();
    }
}
