package com.tallalix.sc.network.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tallalix.sc.network.monitor.config.NWM_GlobalConfig;

/**
 * A round gauge filled with water: the water level shows what is left of the plan. mProgress is
 * the used share in percent, so 0 fills the view (the water top 30 px below the top) and 100
 * empties it. A new progress moves the level in mTimeCount frames, speeding up for the first half
 * and slowing down for the second (NWM_WaveView$RefreshProgressRunnable, every 30 ms while the
 * view is attached).
 */
public class NWM_WaveView extends View {
    private static final int FRAMES = 30;
    private static final float WAVE_HEIGHT = 12f;

    boolean mWaveTopChange = false;
    int mTimeCompute = 0;
    int mTimeCount = FRAMES;
    float waveToTop = 30;
    float waveAnimateEnd = 0;
    float mProgress = 0;
    float mAnimateDistance = 0;
    float mSpeed = 0;
    float mAccelerated = 0;

    private final Path mPath = new Path();
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mWaveOffset = 0;
    private NWM_WaveView$RefreshProgressRunnable mRefreshRunnable;

    public NWM_WaveView(Context context) {
        this(context, null);
    }

    public NWM_WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(NWM_GlobalConfig.COLOR_BLUE);
        mWavePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(NWM_GlobalConfig.COLOR_WHITE);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(4f);
    }

    /**
     * Moves the water to progress percent used (clamped to 0..100); red once the plan is spent.
     */
    public synchronized void setProgress(int progress) {
        progress = Math.max(0, Math.min(100, progress));
        waveAnimateEnd = progress;
        mWavePaint.setColor(progress >= 100 ? NWM_GlobalConfig.COLOR_RED : NWM_GlobalConfig.COLOR_BLUE);
        float target = 30 + (getHeight() - 30) * (progress / 100f);
        mAnimateDistance = target - waveToTop;
        mTimeCount = FRAMES;
        mTimeCompute = 0;
        mSpeed = 0;
        // a distance d covered in n frames, half accelerating and half slowing down: d = a (n/2)^2
        float half = mTimeCount / 2f;
        mAccelerated = Math.abs(mAnimateDistance) / (half * half);
        mWaveTopChange = getHeight() > 0;
        if (!mWaveTopChange) {
            mProgress = progress;
        }
        invalidate();
    }

    public int getProgress() {
        return (int) waveAnimateEnd;
    }

    /** The water surface at waveToTop: a sine line across the view, filled below. */
    void calculatePath() {
        int w = getWidth();
        int h = getHeight();
        mPath.reset();
        mPath.moveTo(0, h);
        mPath.lineTo(0, waveToTop);
        for (int x = 0; x <= w; x += 4) {
            double y = waveToTop + WAVE_HEIGHT * Math.sin(2 * Math.PI * (x + mWaveOffset) / Math.max(w, 1));
            mPath.lineTo(x, (float) y);
        }
        mPath.lineTo(w, h);
        mPath.close();
        mWaveOffset = (mWaveOffset + 6) % Math.max(w, 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        waveToTop = 30 + (h - 30) * (mProgress / 100f);
        calculatePath();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mRefreshRunnable = new NWM_WaveView$RefreshProgressRunnable(this);
        post(mRefreshRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mRefreshRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        Path clip = new Path();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawPath(mPath, mWavePaint);
        canvas.restore();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, mCirclePaint);
    }
}
