package com.tallalix.widget.moodalbum.view;

import android.view.View;

import com.tallalix.widget.moodalbum.view.timeline.DpTimelineContainer;

/**
 * The slide-show button shows only while the timeline holds a picture.
 */
class ChildCountChangedListener implements DpTimelineContainer.OnChildCountChangedListener {
    final CameraPreviewFrame frame;

    ChildCountChangedListener(CameraPreviewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onChildCountChanged(int childCount) {
        if (frame.mSlideShow != null) {
            frame.mSlideShow.setVisibility(childCount > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
