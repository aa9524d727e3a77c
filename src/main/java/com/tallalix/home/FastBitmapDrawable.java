package com.tallalix.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tallalix.home.weatherIcon.IconSnowEffect;
import com.tallalix.home.weatherIcon.WeatherIconDrawInfo;

/**
 * An icon bitmap drawn as it is, without scaling to a density. It can be darkened (the dark
 * effect while an overlay covers the icons) and carry a weather effect drawn over the picture.
 */
public class FastBitmapDrawable extends Drawable {
    private static final ColorFilter DARK_FILTER;

    static {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(0.5f, 0.5f, 0.5f, 1f);
        DARK_FILTER = new ColorMatrixColorFilter(matrix);
    }

    private Bitmap mBitmap;
    private int mAlpha;
    private int mWidth;
    private int mHeight;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private WeatherIconDrawInfo mWeatherIconDrawInfo;
    private IconSnowEffect mIconSnowEffect;

    public FastBitmapDrawable(Bitmap b) {
        mAlpha = 255;
        mBitmap = b;
        if (b != null) {
            mWidth = mBitmap.getWidth();
            mHeight = mBitmap.getHeight();
        } else {
            mWidth = mHeight = 0;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect r = getBounds();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, r.left, r.top, mPaint);
        }
        if (mIconSnowEffect != null && mWeatherIconDrawInfo != null) {
            mIconSnowEffect.draw(canvas, r, mWeatherIconDrawInfo);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    /**
     * Darkens the icon.
     */
    public void setColorFilterDark() {
        mPaint.setColorFilter(DARK_FILTER);
        invalidateSelf();
    }

    /**
     * Draws the icon in its own colours again.
     */
    public void setColorFilterNormal() {
        mPaint.setColorFilter(null);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        mPaint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public int getMinimumWidth() {
        return mWidth;
    }

    @Override
    public int getMinimumHeight() {
        return mHeight;
    }

    public void setBitmap(Bitmap b) {
        mBitmap = b;
        if (b != null) {
            mWidth = mBitmap.getWidth();
            mHeight = mBitmap.getHeight();
        } else {
            mWidth = mHeight = 0;
        }
        invalidateSelf();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setIconSnowEffect(IconSnowEffect effect) {
        mIconSnowEffect = effect;
    }

    /**
     * The weather effect to draw over the icon; context is the icon view's.
     */
    public void setWeatherIconDrawInfo(WeatherIconDrawInfo info, Context context) {
        mWeatherIconDrawInfo = info;
        invalidateSelf();
    }

    /**
     * Takes a new state of the same effect.
     */
    public void updateWeatherIconDrawInfo(WeatherIconDrawInfo info) {
        mWeatherIconDrawInfo = info;
        invalidateSelf();
    }

    public WeatherIconDrawInfo getWeatherIconDrawInfo() {
        return mWeatherIconDrawInfo;
    }
}
