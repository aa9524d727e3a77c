package com.tallalix.home;

import android.view.MotionEvent;

/** A view that scrolls its pages while an item is dragged near its edge. */
public interface DragScroller {
    /** @return true when the scroller takes the event for itself */
    boolean handleMotionEvent(MotionEvent event);

    /** @param direction DragController.SCROLL_LEFT or SCROLL_RIGHT */
    boolean onEnterScrollArea(int x, int y, int direction);

    boolean onExitScrollArea();

    void scrollLeft();

    void scrollRight();
}
