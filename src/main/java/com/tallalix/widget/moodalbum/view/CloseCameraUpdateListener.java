/*
 * Slides and fades the close-camera button on each animation tick, and the coming flag swaps which
 * of t and reverseTime sets the offset and which sets alpha.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class CloseCameraUpdateListener extends CameraAnimatorUpdateListener {
    private final boolean coming;
    final CameraPreviewFrame.AnimateUtil animateUtil;

    CloseCameraUpdateListener(CameraPreviewFrame.AnimateUtil animateUtil, boolean coming) {
        this.animateUtil = animateUtil;
        this.coming = coming;
    }

    public void onAnimationUpdate(float t, float reverseTime) {
        // With coming true and inputs t = 0.25 and reverseTime = 0.75, an offset of 80 gives
        // translationX 20 and alpha 0.75.
        this.animateUtil.this$0.mCloseCamera.setTranslationX(this.animateUtil.mCloseCameraBtnTransOffsetX * (this.coming ? t : reverseTime));
        this.animateUtil.this$0.mCloseCamera.setAlpha(this.coming ? reverseTime : t);
    }
}
