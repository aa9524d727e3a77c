package com.tallalix.home.weatherIcon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws the weather on an icon picture: the settled snow of a SnowIconDrawInfo as a white cap
 * over the top edge, the flash of a ThunderIconDrawInfo as a white glow.
 */
public class IconSnowEffect {
    private final Paint mSnow = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShade = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFlash = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public IconSnowEffect(Context context) {
        mSnow.setColor(Color.WHITE);
        mShade.setColor(Color.argb(90, 150, 170, 200));
        mFlash.setColor(Color.WHITE);
    }

    /** Draws the effect of info over the icon picture at bounds. */
    public void draw(Canvas canvas, Rect bounds, WeatherIconDrawInfo info) {
        if (info instanceof SnowIconDrawInfo) {
            float t = ((SnowIconDrawInfo) info).getThickness();
            if (t < 1f) return;
            float w = bounds.width();
            mPath.reset();
            mPath.moveTo(bounds.left, bounds.top + t);
            // a wavy lower edge, thicker in the middle
            mPath.cubicTo(bounds.left + w * 0.3f, bounds.top + t * 1.6f, bounds.left + w * 0.6f,
                    bounds.top + t * 0.8f, bounds.right, bounds.top + t * 1.3f);
            mPath.lineTo(bounds.right, bounds.top);
            mPath.addRoundRect(new RectF(bounds.left, bounds.top - t * 0.5f, bounds.right,
                    bounds.top + t * 0.5f), t, t, Path.Direction.CW);
            mPath.lineTo(bounds.left, bounds.top);
            mPath.close();
            canvas.save();
            canvas.translate(0, 1);
            canvas.drawPath(mPath, mShade);
            canvas.restore();
            canvas.drawPath(mPath, mSnow);
        } else if (info instanceof ThunderIconDrawInfo) {
            float a = ((ThunderIconDrawInfo) info).getFlashAlpha();
            if (a <= 0f) return;
            mFlash.setAlpha((int) (160 * a));
            canvas.drawRect(bounds, mFlash);
        }
    }
}
