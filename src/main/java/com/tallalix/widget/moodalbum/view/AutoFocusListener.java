package com.tallalix.widget.moodalbum.view;

import android.hardware.Camera;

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
            // In state 4 the picture is taken after resetting to state 1; every other state only
            // resets to 1.
            case 4:
                frame.mCameraManager.setCameraState(1);
                frame.capture();
                return;
            default:
                frame.mCameraManager.setCameraState(1);
                return;
        }
    }
}
