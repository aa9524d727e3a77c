/*
 * A horizontal progress dialog that cannot be cancelled, shows the loading string without number
 * text, and has its bar moved by callers through updateProgress.
 */
package com.tallalix.home.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.tallalix.home.R;

public class LoadingProgressDialog extends ProgressDialog {
    
    public LoadingProgressDialog(Context context) {
        super(context);
        setProgressNumberFormat(null);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMessage(context.getString(R.string.loading));
        // Progress starts equal to the maximum, so the bar reads full until updateProgress sets
        // another value.
        setProgress(100);
        setMax(100);
        setIndeterminate(false);
        setCancelable(false);
    }
    
    public void updateProgress(int per) {
        setProgress(per);
    }
}
