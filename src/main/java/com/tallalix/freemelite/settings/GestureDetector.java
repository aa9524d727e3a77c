package com.tallalix.freemelite.settings;

import android.content.Context;

/**
 * Scroll gestures of a scrollable view (a ScrollTarget): the view tells its whole content size,
 * the detector moves it along one axis (setMode).
 */
public class GestureDetector {
    /** A view whose content scrolls under this detector. */
    public interface ScrollTarget {
        /** Height of the whole content. */
        int getHeightAll();

        /** Width of the whole content. */
        int getWidthAll();

        void setScrollXY(int scrollX, int scrollY);

        void startScroll();

        void stopScroll();
    }

    private int mMode;
    private ScrollTarget mTarget;

    public GestureDetector(Context context) {
    }

    /** The axis the target scrolls along (the target's orientation constant). */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTarget(ScrollTarget target) {
        mTarget = target;
    }
}
