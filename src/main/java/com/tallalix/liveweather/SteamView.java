package com.tallalix.liveweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fog: steam over the screen that touches wipe away; clear() steams it up again.
 */
public class SteamView extends View {
    private static final int STEAM_COLOR = Color.argb(150, 225, 232, 238);

    private Bitmap mSteam;
    private Canvas mSteamCanvas;
    private final Paint mWipe = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mWipeRadius;

    public SteamView(Context context) {
        super(context);
        mWipe.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mWipeRadius = 30 * context.getResources().getDisplayMetrics().density;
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
        invalidate();
    }

    /**
     * A touch wipes a spot clear. The view lies over the home screen, so it never takes the
     * touch: the screen beneath still gets it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSteamCanvas != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSteamCanvas.drawCircle(event.getX(), event.getY(), mWipeRadius, mWipe);
            invalidate();
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSteam != null) canvas.drawBitmap(mSteam, 0, 0, null);
    }
}
