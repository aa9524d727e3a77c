package com.tallalix.widget.moodalbum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the edit window. When its size changes (the soft keyboard comes or goes) the page moves
 * the edited picture to stay in sight.
 */
public class EditFrameLayout extends FrameLayout {
    private CameraPreviewFrame mFrame;

    public EditFrameLayout(Context context) {
        super(context);
    }

    public EditFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrame(CameraPreviewFrame frame) {
        mFrame = frame;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mFrame != null) {
            mFrame.adjustEditFramePostion();
        }
    }
}
