/*
 * Caches the screen width, height and status bar height, in pixels, in a single shared instance.
 * initScreen must run with an Activity before the plain getters are used, since until then they
 * return the int default 0.
 */
package com.tallalix.sc.call.phone.mark.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class CPM_ScreenUtils {
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;

    CPM_ScreenUtils() {
    }

    /**
     * The holder's field is set when the holder class is first initialized, which the JVM does
     * once even across threads.
     */
    public static CPM_ScreenUtils getInstance() {
        return CPM_ScreenUtils$ScreenUtilsHolder.screenUtils;
    }
    
    public int getScreenW() {
        return screenWidth;
    }

    public int getScreenH() {
        return screenHeight;
    }

    public Object readResolve() {
        return getInstance();
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * Looks up the status bar dimension id by reflection on the internal dimen class and converts
     * it to pixels. Any failure prints the trace and returns 0, and the cached field is left
     * unchanged.
     */
    public int getStatusBarHeight(Activity activity) {
        int x = 0, statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public void initScreen(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        statusBarHeight = getStatusBarHeight(activity);
    }
}
