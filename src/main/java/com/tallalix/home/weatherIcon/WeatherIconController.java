package com.tallalix.home.weatherIcon;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Weather effects on the icons of the shown page and of the dock bar: gives each registered icon
 * the draw info of the weather type and, while the animation runs, advances the effects on a
 * worker thread and has the icons drawn again when they change.
 */
public class WeatherIconController {
    private static final long FRAME_TIME = 50;
    private static WeatherIconController sInstance;

    private final List<WeatherIcon> mPageIcons = new ArrayList<WeatherIcon>();
    private final List<WeatherIcon> mDockbarIcons = new ArrayList<WeatherIcon>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread mThread;
    private Handler mWorker;
    private int mWeatherType = 200;
    private boolean mAnimating;
    private boolean mHide;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
            if (mAnimating && mWorker != null) mWorker.postDelayed(this, FRAME_TIME);
        }
    };

    public static synchronized WeatherIconController getInstance() {
        if (sInstance == null) sInstance = new WeatherIconController();
        return sInstance;
    }

    private synchronized List<WeatherIcon> allIcons() {
        List<WeatherIcon> all = new ArrayList<WeatherIcon>(mPageIcons);
        all.addAll(mDockbarIcons);
        return all;
    }

    /** Gives every registered icon the draw info of the new weather type. */
    public void setWeatherType(int type) {
        mWeatherType = type;
        for (WeatherIcon icon : allIcons()) icon.initDrawInfo(type);
    }

    public synchronized void registerIconForDockbar(WeatherIcon icon) {
        if (!mDockbarIcons.contains(icon)) mDockbarIcons.add(icon);
        icon.initDrawInfo(mWeatherType);
    }

    public synchronized void unregisterIconForDockbar(WeatherIcon icon) {
        mDockbarIcons.remove(icon);
        icon.removeDrawInfo();
    }

    /** The shown page changed: its icons take the effect, those of the page left drop it. */
    public void onPageSwitch(View newPage, int newPageIndex) {
        List<WeatherIcon> icons = new ArrayList<WeatherIcon>();
        collectIcons(newPage, icons);
        List<WeatherIcon> old;
        synchronized (this) {
            old = new ArrayList<WeatherIcon>(mPageIcons);
            mPageIcons.clear();
            mPageIcons.addAll(icons);
        }
        for (WeatherIcon icon : old) {
            if (!icons.contains(icon)) icon.removeDrawInfo();
        }
        for (WeatherIcon icon : icons) icon.initDrawInfo(mWeatherType);
    }

    private static void collectIcons(View view, List<WeatherIcon> icons) {
        if (view instanceof WeatherIcon) {
            icons.add((WeatherIcon) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectIcons(group.getChildAt(i), icons);
        }
    }

    /** The icon moved: it takes the new draw info. */
    public void updateIcon(WeatherIcon icon, WeatherIconDrawInfo info) {
        icon.setDrawInfo(info);
    }

    public void clearRegisterIcons() {
        for (WeatherIcon icon : allIcons()) icon.removeDrawInfo();
        synchronized (this) {
            mPageIcons.clear();
            mDockbarIcons.clear();
        }
    }

    public void resetHideFlag() {
        mHide = false;
    }

    public synchronized void startAnimation() {
        if (mAnimating) return;
        if (mThread == null) {
            mThread = new HandlerThread("WeatherIconAnimation");
            mThread.start();
            mWorker = new Handler(mThread.getLooper());
        }
        mAnimating = true;
        mWorker.post(mTick);
    }

    public synchronized void stopAnimation() {
        mAnimating = false;
        if (mWorker != null) mWorker.removeCallbacks(mTick);
    }

    /** Advances each icon's effect; icons whose effect changed are drawn on the main thread. */
    void tick() {
        if (mHide) return;
        long now = SystemClock.uptimeMillis();
        for (final WeatherIcon icon : allIcons()) {
            final WeatherIconDrawInfo info = icon.getDrawInfo();
            if (info != null && info.onAnimationTick(now)) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        icon.onDrawIcon(info);
                    }
                });
            }
        }
    }
}
