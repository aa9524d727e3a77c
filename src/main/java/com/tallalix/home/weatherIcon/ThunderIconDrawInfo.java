package com.tallalix.home.weatherIcon;

import android.view.View;

/**
 * Thunder over an icon: every PERIOD a flash lights the icon up and fades over FLASH_TIME.
 */
public class ThunderIconDrawInfo extends WeatherIconDrawInfo {
    public static final long PERIOD = 6000;
    public static final long FLASH_TIME = 400;

    private long mStart = -1;
    private float mFlashAlpha;

    public ThunderIconDrawInfo(View icon) {
        super(icon);
    }

    public ThunderIconDrawInfo(WeatherIconDrawInfo other) {
        super(other);
        if (other instanceof ThunderIconDrawInfo) {
            mStart = ((ThunderIconDrawInfo) other).mStart;
        }
    }

    /** 0 (no flash) to 1 (full flash). */
    public float getFlashAlpha() {
        return mFlashAlpha;
    }

    @Override
    public boolean onAnimationTick(long now) {
        if (mStart < 0) mStart = now;
        long t = (now - mStart) % PERIOD;
        float alpha = t < FLASH_TIME ? 1f - t / (float) FLASH_TIME : 0f;
        boolean changed = alpha != mFlashAlpha;
        mFlashAlpha = alpha;
        return changed;
    }
}
