/*
 * Touch callback for a RenderView that only logs each event's action code at error level; it
 * stores its owner but never uses it.
 */
package com.tallalix.lockscreen.common;

import android.util.Log;
import android.view.MotionEvent;

import com.obvelia.ux.unlock.RenderView;

class RenderTouchListener implements RenderView.TouchListener {
    final LockscreenFunUXBase owner;

    RenderTouchListener(LockscreenFunUXBase owner) {
        this.owner = owner;
    }

    @Override
    public void onTouch(MotionEvent ev) {
        Log.e("LockscreenFunUXBase", "onTouch event = " + ev.getAction());
    }
}
