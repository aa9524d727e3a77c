/*
 * Tints a row's name red while a finger is down on it and back to black when the touch ends.
 */
package com.tallalix.sc.intercept;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class PressColorListener implements View.OnTouchListener {
    final HI_BlackNumberMain$ViewHolder holder;
    final HI_BlackNumberMain$BlackNumberAdapter adapter;

    PressColorListener(HI_BlackNumberMain$BlackNumberAdapter blackNumberAdapter, HI_BlackNumberMain$ViewHolder viewHolder) {
        this.adapter = blackNumberAdapter;
        this.holder = viewHolder;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // A cancelled press also restores black, like a release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.holder.hi_name.setTextColor(Color.RED);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.holder.hi_name.setTextColor(Color.BLACK);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling and any
        // other listeners still receive it.
        return false;
    }
}
