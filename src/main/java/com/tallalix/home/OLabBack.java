/*
 * An ImageView whose setVisible just forwards to setVisibility, taking View.VISIBLE, INVISIBLE or
 * GONE; the three constructors mirror ImageView's for code and XML inflation.
 */
package com.tallalix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OLabBack extends ImageView {
    public static final String TAG = "OLabBack";

    public OLabBack(Context context) {
        super(context);
    }

    public OLabBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OLabBack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setVisible(int visibility) {
        setVisibility(visibility);
    }
}
