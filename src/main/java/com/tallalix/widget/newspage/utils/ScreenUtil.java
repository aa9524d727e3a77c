package com.tallalix.widget.newspage.utils;

import android.content.Context;
import android.view.View;

/**
 * Screen and view sizes in pixels for the news page's scroll checks.
 */
public class ScreenUtil {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The bottom edge of the view on the screen. */
    public static int getScreenViewBottomHeight(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1] + view.getHeight();
    }
}
