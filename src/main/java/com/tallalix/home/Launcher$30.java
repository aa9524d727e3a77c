package com.tallalix.home;

class Launcher$30 implements Runnable {
    final Launcher launcher;

    Launcher$30(Launcher launcher) {
        this.launcher = launcher;
    }

    public void run() {
        this.launcher.setRequestedOrientation(-1);
    }
}
