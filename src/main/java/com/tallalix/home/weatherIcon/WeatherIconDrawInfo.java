package com.tallalix.home.weatherIcon;

import android.graphics.Rect;
import android.view.View;

/**
 * Where a home screen icon draws its weather effect: its cell, its place on screen, the icon size
 * and paddings. Two infos are equal when they describe the same place, so a caller can tell
 * whether an icon moved. Weather with an animation (snow, thunder) subclasses it.
 */
public class WeatherIconDrawInfo {
    protected final View mIcon;
    protected int mCellX = -1;
    protected int mCellY = -1;
    protected final Rect mCellRect = new Rect();
    protected int mIconWidth;
    protected int mIconHeight;
    protected int mPaddingTop;
    protected int mDrawablePadding;
    protected boolean mIsDockBar;

    public WeatherIconDrawInfo(View icon) {
        mIcon = icon;
    }

    public WeatherIconDrawInfo(WeatherIconDrawInfo other) {
        mIcon = other.mIcon;
        mCellX = other.mCellX;
        mCellY = other.mCellY;
        mCellRect.set(other.mCellRect);
        mIconWidth = other.mIconWidth;
        mIconHeight = other.mIconHeight;
        mPaddingTop = other.mPaddingTop;
        mDrawablePadding = other.mDrawablePadding;
        mIsDockBar = other.mIsDockBar;
    }

    public View getIcon() {
        return mIcon;
    }

    public void setCellXY(int cellX, int cellY) {
        mCellX = cellX;
        mCellY = cellY;
    }

    public void setCellRect(Rect rect) {
        mCellRect.set(rect);
    }

    public void setIconWH(int width, int height) {
        mIconWidth = width;
        mIconHeight = height;
    }

    public void setPaddingTop(int paddingTop) {
        mPaddingTop = paddingTop;
    }

    public void setDrawablePadding(int drawablePadding) {
        mDrawablePadding = drawablePadding;
    }

    public void setIsDockBar(boolean isDockBar) {
        mIsDockBar = isDockBar;
    }

    /**
     * The icon picture's rectangle inside the icon view of the given width: centred, below the
     * top padding.
     */
    public Rect getIconRect(int viewWidth) {
        int left = (viewWidth - mIconWidth) / 2;
        return new Rect(left, mPaddingTop, left + mIconWidth, mPaddingTop + mIconHeight);
    }

    /**
     * Advances the effect to the time now (uptime ms); true when it changed and the icon must be
     * drawn again. The plain info has no animation.
     */
    public boolean onAnimationTick(long now) {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass()) return false;
        WeatherIconDrawInfo other = (WeatherIconDrawInfo) o;
        return mIcon == other.mIcon && mCellX == other.mCellX && mCellY == other.mCellY
                && mCellRect.equals(other.mCellRect) && mIconWidth == other.mIconWidth
                && mIconHeight == other.mIconHeight && mPaddingTop == other.mPaddingTop
                && mDrawablePadding == other.mDrawablePadding && mIsDockBar == other.mIsDockBar;
    }

    @Override
    public int hashCode() {
        return ((mCellX * 31 + mCellY) * 31 + mCellRect.hashCode()) * 31 + mPaddingTop;
    }
}
