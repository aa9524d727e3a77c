package com.tallalix.widget.moodalbum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The field the mood caption is typed into.
 */
public class PictureEditText extends EditText {

    public PictureEditText(Context context) {
        super(context);
    }

    public PictureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
