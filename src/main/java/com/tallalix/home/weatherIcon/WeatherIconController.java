package com.tallalix.home.weatherIcon;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps the home screen icons that show the live weather (snow settling on them, thunder
 * flashes): the icons of the current page and of the dock. When the weather changes each of
 * them takes the new kind of effect; while the animation runs every effect is advanced a frame
 * and the icons whose effect changed are redrawn.
 */
public class WeatherIconController {
    /** Frame interval of the effects (ms). */
    private static final long FRAME_DELAY = 50;

    private static WeatherIconController sInstance;

    private final ArrayList<WeatherIcon> mPageIcons = new ArrayList<WeatherIcon>();
    private final ArrayList<WeatherIcon> mDockIcons = new ArrayList<WeatherIcon>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mWeatherType = -1;
    private boolean mAnimating = false;
    /** Set while the effects are hidden (the icons keep their info but are not advanced). */
    private boolean mHidden = false;

    private final Runnable mFrame = new Runnable() {
        public void run() {
            if (!mAnimating) {
                return;
            }
            if (!mHidden) {
                long now = SystemClock.uptimeMillis();
                tick(mPageIcons, now);
                tick(mDockIcons, now);
            }
            mHandler.postDelayed(this, FRAME_DELAY);
        }
    };

    public static synchronized WeatherIconController getInstance() {
        if (sInstance == null) {
            sInstance = new WeatherIconController();
        }
        return sInstance;
    }

    private static void tick(ArrayList<WeatherIcon> icons, long now) {
        for (WeatherIcon icon : icons) {
            WeatherIconDrawInfo info = icon.getDrawInfo();
            if (info != null && info.onAnimationTick(now)) {
                icon.onDrawIcon(info);
            }
        }
    }

    /** The weather changed: every icon shown takes the new effect. */
    public void setWeatherType(int type) {
        mWeatherType = type;
        for (WeatherIcon icon : mPageIcons) {
            icon.initDrawInfo(type);
        }
        for (WeatherIcon icon : mDockIcons) {
            icon.initDrawInfo(type);
        }
    }

    public int getWeatherType() {
        return mWeatherType;
    }

    /** Another page is shown: its icons replace the last page's ones. */
    public void onPageSwitch(View newPage, int newPageIndex) {
        for (WeatherIcon icon : mPageIcons) {
            icon.removeDrawInfo();
        }
        mPageIcons.clear();
        if (newPage instanceof ViewGroup) {
            ViewGroup page = (ViewGroup) newPage;
            for (int i = 0; i < page.getChildCount(); i++) {
                View child = page.getChildAt(i);
                if (child instanceof WeatherIcon) {
                    WeatherIcon icon = (WeatherIcon) child;
                    mPageIcons.add(icon);
                    if (mWeatherType != -1) {
                        icon.initDrawInfo(mWeatherType);
                    }
                }
            }
        }
    }

    public void registerIconForDockbar(WeatherIcon icon) {
        if (!mDockIcons.contains(icon)) {
            mDockIcons.add(icon);
            if (mWeatherType != -1) {
                icon.initDrawInfo(mWeatherType);
            }
        }
    }

    public void unregisterIconForDockbar(WeatherIcon icon) {
        if (mDockIcons.remove(icon)) {
            icon.removeDrawInfo();
        }
    }

    /** The icon moved: it takes the draw info made for its new place. */
    public void updateIcon(WeatherIcon icon, WeatherIconDrawInfo info) {
        icon.setDrawInfo(info);
    }

    public void clearRegisterIcons() {
        mPageIcons.clear();
        mDockIcons.clear();
    }

    public void resetHideFlag() {
        mHidden = false;
    }

    public void startAnimation() {
        if (!mAnimating) {
            mAnimating = true;
            mHandler.post(mFrame);
        }
    }

    public void stopAnimation() {
        mAnimating = false;
        mHandler.removeCallbacks(mFrame);
    }
}
