/*
 * Handles the delayed message 1 that DpTimelineContainer.add posts: it records the scroll position
 * as the add scroller's start, switches the container to LAYOUT_ADD, resets the travelled distance
 * and starts a 400 ms scroll of minus mAddDistance, which computeScroll applies frame by frame.
 */
package com.tallalix.widget.moodalbum.view.timeline;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ScrollerHandler extends Handler {
    final DpTimelineContainer timelineContainer;

    ScrollerHandler(DpTimelineContainer container) {
        this.timelineContainer = container;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                this.timelineContainer.mStartScrollY = this.timelineContainer.getScrollY();
                timelineContainer.mLayoutMode = DpTimelineContainer.LAYOUT_ADD;
                timelineContainer.mPathDistance = 0;
                timelineContainer.mAddScroller.startScroll(0, this.timelineContainer.getScrollY(), 0, -timelineContainer.mAddDistance, 400);
                timelineContainer.invalidate();
                break;
            default:
                super.handleMessage(msg);
        }

    }
}
