/*
 * Runnable that asks the owning workspace to recheck its horizontal scroll position when it runs.
 */
package com.tallalix.home;

class Workspace$CheckScrollAfterRemoveRunnable implements Runnable {
    final Workspace workspace;

    Workspace$CheckScrollAfterRemoveRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public void run() {
        workspace.checkScrollX();
    }
}
