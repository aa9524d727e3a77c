package com.tallalix.widget.moodalbum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the edited picture and its mood text field inside the edit window.
 */
public class EditPictureFrame extends FrameLayout {

    public EditPictureFrame(Context context) {
        super(context);
    }

    public EditPictureFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
