package com.tallalix.sc.call.phone.mark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The power bar of the marks screen: a horizontal progress bar from 0 to its max.
 */
public class CPM_MyProgress extends ProgressBar {

    public CPM_MyProgress(Context context) {
        this(context, null);
    }

    public CPM_MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
