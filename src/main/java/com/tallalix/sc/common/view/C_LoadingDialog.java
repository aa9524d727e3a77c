package com.tallalix.sc.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A plain spinning wait dialog shown while a screen loads its list; the back key does not close it.
 */
public class C_LoadingDialog extends Dialog {

    public C_LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
