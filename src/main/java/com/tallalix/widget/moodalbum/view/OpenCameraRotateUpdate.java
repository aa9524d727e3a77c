/*
 * Spins the open-camera button about its Y axis by rotate times percentFraction on each frame. For
 * example, a rotate of 180 at 0.5 gives 90.
 */
package com.tallalix.widget.moodalbum.view;

import com.tallalix.widget.moodalbum.animate.CameraAnimatorUpdateListener;

class OpenCameraRotateUpdate extends CameraAnimatorUpdateListener {
    final CameraPreviewFrame.AnimateUtil util;
    final float rotate;
    
    OpenCameraRotateUpdate(CameraPreviewFrame.AnimateUtil animateUtil, float rotate) {
        super();
        this.util = animateUtil;
        this.rotate = rotate;
    }
    
    @Override
    public void onAnimationUpdate(float percent, float percentFraction) {
        util.frame.mOpenCamera.setRotationY(rotate * percentFraction);
    }
}
