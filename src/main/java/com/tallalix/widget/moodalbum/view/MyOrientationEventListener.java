package com.tallalix.widget.moodalbum.view;

import android.content.Context;
import android.view.OrientationEventListener;

import com.tallalix.widget.moodalbum.camera.Util;

class MyOrientationEventListener extends OrientationEventListener {
    final CameraPreviewFrame frame;

    public MyOrientationEventListener(CameraPreviewFrame cameraPreviewFrame, Context context) {
        super(context);
        this.frame = cameraPreviewFrame;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // When the orientation is unknown, for example with the device lying
        // flat, the last orientation is kept.
        if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            frame.mOrientation = Util.roundOrientation(orientation, frame.mOrientation);
        }
    }
}
