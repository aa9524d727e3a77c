/*
 * Touch listener that unlocks the owner on any event, including the first down, and consumes the
 * event.
 */
package com.tallalix.lockscreen.common;

import android.view.MotionEvent;
import android.view.View;

class UnlockTouchListener implements View.OnTouchListener {
    final LockscreenFunUXBase owner;

    UnlockTouchListener(LockscreenFunUXBase owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.unlock();
        return true;
    }
}
