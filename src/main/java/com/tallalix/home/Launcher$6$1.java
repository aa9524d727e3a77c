package com.tallalix.home;

class Launcher$6$1 implements Runnable {
    final Launcher$FolderBlurAnimatorListener installThread;

    Launcher$6$1(Launcher$FolderBlurAnimatorListener launcher$6) {
        this.installThread = launcher$6;
    }

    public void run() {
        Utilities.installNewApp(this.installThread.launcher, "com.obtezo.market");
    }
}
