package com.tallalix.sc.intercept;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the name in red while the row is pressed and returns it to black when the touch ends.
 */
class PressColorListener implements View.OnTouchListener {
    final HI_BlackNumberMain$ViewHolder holder;
    final HI_BlackNumberMain$BlackNumberAdapter adapter;

    PressColorListener(HI_BlackNumberMain$BlackNumberAdapter blackNumberAdapter, HI_BlackNumberMain$ViewHolder viewHolder) {
        this.adapter = blackNumberAdapter;
        this.holder = viewHolder;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN; 1 and 3 are ACTION_UP and ACTION_CANCEL, so a cancelled press
        // also restores black.
        if (event.getAction() == 0) {
            this.holder.hi_name.setTextColor(Color.RED);
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            this.holder.hi_name.setTextColor(Color.BLACK);
        }
        // Returning false leaves the event unconsumed, so the view still gets its own click and
        // press handling.
        return false;
    }
}
