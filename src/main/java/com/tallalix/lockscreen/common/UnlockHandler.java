/*
 * Handler that ignores the message's contents and posts an UnlockRunnable on the owner's
 * mUnlockHandler, so unlock runs 10 ms later.
 */
package com.tallalix.lockscreen.common;

import android.os.Handler;
import android.os.Message;

class UnlockHandler extends Handler {
    final LockscreenFunUXBase owner;

    private final Runnable UnlockRunable = new UnlockRunnable(this);

    UnlockHandler(LockscreenFunUXBase owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.mUnlockHandler.postDelayed(UnlockRunable, 10);
    }
}
