package com.tallalix.home.weatherIcon;

import android.view.View;

/**
 * Snow settling on an icon: the layer grows from nothing to its maximum thickness over
 * GROW_TIME, and a copy keeps the snow already settled.
 */
public class SnowIconDrawInfo extends WeatherIconDrawInfo {
    /** Time for the snow to reach its full thickness. */
    public static final long GROW_TIME = 60 * 1000;

    private int mMaxThickness;
    private float mThickness;
    private long mLastTick = -1;

    public SnowIconDrawInfo(View icon) {
        super(icon);
    }

    public SnowIconDrawInfo(WeatherIconDrawInfo other) {
        super(other);
        if (other instanceof SnowIconDrawInfo) {
            SnowIconDrawInfo snow = (SnowIconDrawInfo) other;
            mMaxThickness = snow.mMaxThickness;
            mThickness = snow.mThickness;
        }
    }

    public void setMaxThickness(int maxThickness) {
        mMaxThickness = maxThickness;
        if (mThickness > maxThickness) mThickness = maxThickness;
    }

    public float getThickness() {
        return mThickness;
    }

    @Override
    public boolean onAnimationTick(long now) {
        long last = mLastTick;
        mLastTick = now;
        if (last < 0 || mThickness >= mMaxThickness) return false;
        float before = mThickness;
        mThickness = Math.min(mMaxThickness, mThickness + mMaxThickness * (now - last) / (float) GROW_TIME);
        // redraw when the layer has grown by a whole pixel
        return (int) mThickness != (int) before;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && mMaxThickness == ((SnowIconDrawInfo) o).mMaxThickness;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + mMaxThickness;
    }
}
