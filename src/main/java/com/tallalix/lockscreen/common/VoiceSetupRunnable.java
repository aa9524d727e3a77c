/*
 * Runnable that calls the owner's extractVoiceFile and then loadVoiceFile, in that order, on
 * whichever thread runs it.
 */
package com.tallalix.lockscreen.common;

class VoiceSetupRunnable implements Runnable {
    final LockscreenFunUXBase owner;

    VoiceSetupRunnable(LockscreenFunUXBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.extractVoiceFile();
        owner.loadVoiceFile();
    }
}
