package com.tallalix.widget.moodalbum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The cover over the preview while the camera is closed; it fades out as the camera opens and in
 * as it closes.
 */
public class CameraPreviewForeground extends ImageView {

    public CameraPreviewForeground(Context context) {
        super(context);
    }

    public CameraPreviewForeground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
