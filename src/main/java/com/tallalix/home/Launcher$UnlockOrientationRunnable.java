/*
 * Runnable that, when run, resets the held launcher's requested orientation to -1, releasing any
 * fixed orientation.
 */
package com.tallalix.home;

class Launcher$UnlockOrientationRunnable implements Runnable {
    final Launcher launcher;

    Launcher$UnlockOrientationRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    public void run() {
        this.launcher.setRequestedOrientation(-1);
    }
}
