package com.tallalix.home;

class Launcher$FolderBlurAnimatorListener$MarketInstallPromptRunnable implements Runnable {
    final Launcher$FolderBlurAnimatorListener animatorListener;

    Launcher$FolderBlurAnimatorListener$MarketInstallPromptRunnable(Launcher$FolderBlurAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void run() {
        Utilities.installNewApp(this.animatorListener.launcher, "com.obtezo.market");
    }
}
