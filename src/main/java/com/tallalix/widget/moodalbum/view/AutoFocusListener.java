package com.tallalix.widget.moodalbum.view;

import android.hardware.Camera;

import com.tallalix.widget.moodalbum.camera.CameraManager;

final class AutoFocusListener implements Camera.AutoFocusCallback {
    final CameraPreviewFrame frame;

    AutoFocusListener(CameraPreviewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Capture is allowed again whatever the focus result, even when success is false.
        frame.IsCanTakePicture = true;
        switch (frame.mCameraManager.getCameraState()) {
            // When focusing for a capture the picture is taken after resetting to idle; every other
            // state only resets to idle.
            case CameraManager.STATE_FOCUSING:
                frame.mCameraManager.setCameraState(CameraManager.STATE_IDLE);
                frame.capture();
                return;
            default:
                frame.mCameraManager.setCameraState(CameraManager.STATE_IDLE);
                return;
        }
    }
}
