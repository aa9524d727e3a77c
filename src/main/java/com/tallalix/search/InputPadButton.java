/*
 * An image button that reports every change of its pressed state to one registered listener. When
 * built with the two-argument constructor, it is clickable and a click calls setPressed(true), so
 * a completed tap ends with a pressed=true callback after the release.
 */
package com.tallalix.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class InputPadButton extends ImageView{

    private OnPressedListener mOnPressedListener;

    public InputPadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPressed(true);
            }
        });
    }

    public InputPadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnPressedListener(OnPressedListener onPressedListener) {
        this.mOnPressedListener = onPressedListener;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // The framework can call setPressed before any listener is set, so the callback is skipped
        // while the field is null.
        if(mOnPressedListener != null){
            this.mOnPressedListener.onPressed(this,pressed);
        }

    }

}
