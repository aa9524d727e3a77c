/*
 * Six void callbacks; only onShow and onScrollChange take an argument, a boolean.
 */
package com.tallalix.widget.moodalbum;

public interface IWidgetLauncher {
    void onHide();
    void onCloseCamera();
    void onWidgetAdded();
    void onShow(boolean hideInfoArea);
    void onScrollChange(boolean isPreviewArea);
    void onScrollBegin();
}
