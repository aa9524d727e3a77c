package com.tallalix.liveweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fog: steam over the screen that a finger wipes away; clear() steams it up again.
 */
public class SteamView extends View {
    public static final int WEATHER_TYPE = 206;
    private static final int STEAM_COLOR = Color.argb(150, 225, 232, 238);

    private Bitmap mSteam;
    private Canvas mSteamCanvas;
    private final Paint mWipe = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public SteamView(Context context) {
        super(context);
        mWipe.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mWipe.setStyle(Paint.Style.STROKE);
        mWipe.setStrokeCap(Paint.Cap.ROUND);
        mWipe.setStrokeJoin(Paint.Join.ROUND);
        mWipe.setStrokeWidth(60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        if (mSteam != null) mSteam.recycle();
        mSteam = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mSteamCanvas = new Canvas(mSteam);
        clear();
    }

    /** Steams the whole screen up again, dropping the wiped traces. */
    public void clear() {
        if (mSteamCanvas != null) {
            mSteamCanvas.drawColor(STEAM_COLOR, PorterDuff.Mode.SRC);
        }
        mPath.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSteamCanvas == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.reset();
                mPath.moveTo(x, y);
                mPath.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                break;
            default:
                return true;
        }
        mSteamCanvas.drawPath(mPath, mWipe);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSteam != null) canvas.drawBitmap(mSteam, 0, 0, null);
    }
}
