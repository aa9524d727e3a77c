package com.tallalix.widget.moodalbum.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The edit window's dialog. It tells its listener of window focus changes, and Back asks the
 * listener to close it (with its animation) instead of dismissing at once.
 */
public class CustomDialog extends Dialog {

    public interface DialogWindowFocusChangedListener {
        void onDialogWindowFocusChanged(boolean focusChanged);

        void onDialogCancel();
    }

    private DialogWindowFocusChangedListener mListener;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setDialogWindowFocusChangedListener(DialogWindowFocusChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mListener != null) {
            mListener.onDialogWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onBackPressed() {
        if (mListener != null) {
            mListener.onDialogCancel();
        } else {
            super.onBackPressed();
        }
    }
}
