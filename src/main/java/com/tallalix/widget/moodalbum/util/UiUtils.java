package com.tallalix.widget.moodalbum.util;

import android.view.View;

public class UiUtils {

    /**
     * Makes the view ignore input (disabled) for the given milliseconds, e.g. against a double tap
     * on a button whose work takes a moment.
     */
    public static void deaf(View view, long millis) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new EnableViewRunnable(view), millis);
    }
}
