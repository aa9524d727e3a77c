package com.tallalix.widget.newspage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The search box's hint text. setText shows a word; setViewText keeps the word that a search
 * started from the box takes as its query (empty for the plain hint).
 */
public class AutoTextView extends TextView {
    private CharSequence mViewText = "";

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewText(CharSequence text) {
        mViewText = text == null ? "" : text;
    }

    public CharSequence getViewText() {
        return mViewText;
    }
}
