package com.tallalix.home;

class Workspace$6 implements Runnable {
    final Workspace workspace;

    Workspace$6(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Runnable that re-checks the horizontal scroll position when it runs.
     */
    public void run() {
        workspace.checkScrollX();
    }
}
