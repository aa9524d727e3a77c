package com.tallalix.home;

/**
 * A callback that notifies clients when the webview has been scrolled.
 *
 */
public interface ScrollInterface {
    /**
     * Receives the new and old horizontal and vertical scroll offsets, as passed to
     * onScrollChanged.
     */
    public void onSChanged(int l, int t, int oldl, int oldt); 
}
