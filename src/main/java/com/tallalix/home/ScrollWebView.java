/*
 * WebView that forwards each scroll-offset change to one optional ScrollInterface listener after
 * the normal WebView handling. Setting a new listener replaces the old one, and setting null turns
 * forwarding off.
 */
package com.tallalix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }
    
    public ScrollInterface mScrollInterface;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is notified only after the base handling, and it receives the same new and
        // old x and y offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }
    
    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }
}
