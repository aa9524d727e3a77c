package com.tallalix.home;

class Workspace$5 implements Runnable {
    final Workspace workspace;

    Workspace$5(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Runnable that re-checks the horizontal scroll position when it runs.
     */
    public void run() {
        workspace.checkScrollX();
    }
}
