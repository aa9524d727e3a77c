package com.tallalix.themeclub.wallpaper.util;

import android.view.View;
import android.view.ViewGroup;

public class OnlineUtils {
    /**
     * True when the scroll view is scrolled to its bottom (its content's bottom edge is within
     * the visible area) and the loading panel is not showing.
     */
    public static boolean scrollButtom(View scrollView, View loading) {
        if (loading != null && loading.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (!(scrollView instanceof ViewGroup) || ((ViewGroup) scrollView).getChildCount() == 0) {
            return false;
        }
        View content = ((ViewGroup) scrollView).getChildAt(0);
        return content.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight();
    }
}
