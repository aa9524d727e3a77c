/*
 * Scales the open-camera button uniformly to percent plus scale times percentFraction on each
 * frame. With percent 1 and percentFraction 0 the scale is 1; with percent 0 and percentFraction 1
 * it equals scale.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class OpenCameraScaleUpdate extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil util;
    final float scale;
    
    OpenCameraScaleUpdate(CameraPreviewFrame.AnimateUtil animateUtil, float scale) {
        super();
        this.util = animateUtil;
        this.scale = scale;
    }
    
    @Override
    public void onAnimationUpdate(float percent, float percentFraction) {
        util.frame.mOpenCamera.setScaleX(percent + scale * percentFraction);
        util.frame.mOpenCamera.setScaleY(percent + scale * percentFraction);
    }
}
