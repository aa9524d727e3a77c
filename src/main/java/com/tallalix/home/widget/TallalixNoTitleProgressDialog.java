/*
 * Shows a progress dialog with no title, whose message and background are applied when it is
 * shown. A message set before onCreate is kept in mMessage and copied into the message view by
 * show(); after that, setMessage writes to the view directly. The layout comes from setLayoutId,
 * or else the default progress layout, and the background falls back to the default drawable in
 * the same way.
 */
package com.tallalix.home.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.tallalix.home.R;

public class TallalixNoTitleProgressDialog extends TallalixDialog{
    private static final String TAG = "TallalixNoTitileProgressDialog";

    private TextView mMessageView = null;
    private CharSequence mMessage;
    private Window window = null;
    public TallalixNoTitleProgressDialog(Context context) {
        super(context);

    }

    public TallalixNoTitleProgressDialog(Context context, int theme) {
        super(context, theme);

    }

    // The search key is swallowed while the dialog is shown.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_SEARCH ? true : super.dispatchKeyEvent(event);
    }

    public CharSequence getMessage() {
        // Before onCreate there is no view yet, so the stored message is returned.
        return mMessageView != null ? mMessageView.getText() : mMessage;
    }

    public TextView getTextView() {

        return mMessageView != null ? mMessageView : null;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        window = getWindow();
        // The no-title feature must be requested before content is set, so this comes before
        // either setContentView call.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        if (mLayoutId <= 0) {
            window.setContentView(R.layout.progress_dialog);

        } else {

            setContentView(mLayoutId);
        }

        // The lookup works on either layout, so a custom layout needs a TextView with this id to
        // display messages.
        mMessageView = (TextView)window.findViewById(R.id.message);

    }

    public void setMessage(int resourceId) {
        setMessage(getContext().getResources().getText(resourceId));
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    @Override
    public void show() {
        // On the first show, super.show() runs onCreate, so window and mMessageView exist before
        // the lines below use them.
        super.show();

        if (mMessage != null) {
            mMessageView.setText(mMessage);
        }

        if (mBackgroundResId > 0) {
            window.setBackgroundDrawableResource(mBackgroundResId);
        } else {
            window.setBackgroundDrawableResource(R.drawable.progress_dialog_background);
        }
    }
}
