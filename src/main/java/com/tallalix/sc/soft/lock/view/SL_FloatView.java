package com.tallalix.sc.soft.lock.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * The PIN overlay that the security service lays over a locked app. addViewState tells whether it
 * is in the window manager now. The service's key listener gets every key (Back, Home) even when
 * no child has focus.
 */
public class SL_FloatView extends LinearLayout {
    public static boolean addViewState = false;
    private OnKeyListener keyListener;
    private Handler handler;

    public SL_FloatView(Context context) {
        super(context);
    }

    public SL_FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The service's handler, which adds and removes this overlay. */
    public void setWM(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        keyListener = l;
        super.setOnKeyListener(l);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyListener != null && (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                || event.getKeyCode() == KeyEvent.KEYCODE_HOME)) {
            return keyListener.onKey(this, event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);
    }
}
