package com.tallalix.search;

import android.view.View;

/**
 * when view is pressed or released,this callback is called;
 */
public interface OnPressedListener {
    /**
     * pressed is true when the view is pressed and false when it is released.
     */
    void onPressed(View view, boolean pressed);
}
