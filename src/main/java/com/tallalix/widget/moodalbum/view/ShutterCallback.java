/*
 * Starts the frame's take-photo animation at the shutter moment, which comes before the picture
 * data arrives.
 */
package com.tallalix.widget.moodalbum.view;

import android.hardware.Camera;

final class ShutterCallback implements Camera.ShutterCallback {
    final CameraPreviewFrame frame;

    ShutterCallback(CameraPreviewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onShutter() {
        this.frame.mAnimateUtil.startTakePhoteAnimate();
    }
}
