/*
 * Runnable posted by UnlockHandler; it calls unlock on that handler's owner.
 */
package com.tallalix.lockscreen.common;

class UnlockRunnable implements Runnable {
    final UnlockHandler handler;

    UnlockRunnable(UnlockHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.owner.unlock();
    }
}
