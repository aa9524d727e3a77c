package com.tallalix.home.particle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * The "magic track": sparks that follow the finger over the home screen and fade. The particle
 * id picks their colour (0 turns the track off). The sparks are drawn on the parent view's
 * overlay while the manager is started.
 */
public class MagicTrackManager {
    /** Colours of the tracks, by particle id (id 0 draws nothing). */
    private static final int[] TRACK_COLORS = { 0, 0xffffd54f, 0xff4fc3f7, 0xfff06292, 0xff81c784 };
    private static final long LIFE_TIME = 600;
    private static final int SPARKS_PER_MOVE = 2;
    private static final int MAX_SPARKS = 120;

    private final float mDensity;
    private final Random mRandom = new Random();
    private final ArrayList<Spark> mSparks = new ArrayList<Spark>();
    private final TrackDrawable mDrawable = new TrackDrawable();
    private View mParent;
    private int mParticleId = 0;
    private boolean mStarted = false;

    private static class Spark {
        float x;
        float y;
        float vx;
        float vy;
        long born;
    }

    /**
     * @param preview true for the track shown in the settings preview rather than the home screen
     */
    public MagicTrackManager(Context context, boolean preview) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setParentView(View parent) {
        mParent = parent;
    }

    public void setParticleId(int particleId) {
        mParticleId = particleId >= 0 && particleId < TRACK_COLORS.length ? particleId : 0;
        if (mParticleId == 0) {
            mSparks.clear();
        }
    }

    public void onParticleStart() {
        if (!mStarted && mParent != null) {
            mStarted = true;
            mDrawable.setBounds(0, 0, Math.max(mParent.getWidth(), 1), Math.max(mParent.getHeight(), 1));
            mParent.getOverlay().add(mDrawable);
        }
    }

    public void onParticleStop() {
        if (mStarted && mParent != null) {
            mStarted = false;
            mParent.getOverlay().remove(mDrawable);
            mSparks.clear();
        }
    }

    /** Every touch move leaves a few sparks where the finger is. */
    public void onTouchEvent(MotionEvent ev) {
        if (!mStarted || mParticleId == 0 || ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < SPARKS_PER_MOVE && mSparks.size() < MAX_SPARKS; i++) {
            Spark s = new Spark();
            s.x = ev.getX();
            s.y = ev.getY();
            s.vx = (mRandom.nextFloat() - 0.5f) * 0.1f * mDensity;
            s.vy = (mRandom.nextFloat() - 0.5f) * 0.1f * mDensity;
            s.born = now;
            mSparks.add(s);
        }
        mDrawable.setBounds(0, 0, Math.max(mParent.getWidth(), 1), Math.max(mParent.getHeight(), 1));
        mDrawable.invalidateSelf();
    }

    private class TrackDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            long now = SystemClock.uptimeMillis();
            mPaint.setColor(TRACK_COLORS[mParticleId]);
            float radius = 3 * mDensity;
            for (Iterator<Spark> it = mSparks.iterator(); it.hasNext(); ) {
                Spark s = it.next();
                long age = now - s.born;
                if (age >= LIFE_TIME) {
                    it.remove();
                    continue;
                }
                float life = 1f - age / (float) LIFE_TIME;
                mPaint.setAlpha((int) (255 * life));
                canvas.drawCircle(s.x + s.vx * age, s.y + s.vy * age, radius * life, mPaint);
            }
            if (!mSparks.isEmpty()) {
                invalidateSelf();
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
