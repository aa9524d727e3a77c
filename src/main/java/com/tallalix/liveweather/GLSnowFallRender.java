package com.tallalix.liveweather;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dutils.a.a_2;

import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Snow: flakes drifting down and swaying; a shake of the device whirls them up for a moment. The
 * handler that ends a whirl lives only while the view is shown.
 */
public class GLSnowFallRender implements GLSurfaceView.Renderer, LiveWeatherGLView.OffsetRender {
    private static final int FLAKES = 90;
    private static final long WHIRL_TIME = 1200;

    private final GLSnowFallView mView;
    private final Random mRandom = new Random();
    private final float[] mX = new float[FLAKES];
    private final float[] mY = new float[FLAKES];
    private final float[] mSpeed = new float[FLAKES];
    private final float[] mPhase = new float[FLAKES];
    private final FloatBuffer mPoints = a_2.a(FLAKES * 2);
    private int mWidth = 1;
    private int mHeight = 1;
    private float mOffset;
    private long mLastFrame;
    private volatile boolean mWhirl;
    private Handler mHandler;

    private final Runnable mEndWhirl = new Runnable() {
        @Override
        public void run() {
            mWhirl = false;
        }
    };

    public GLSnowFallRender(Context context, GLSnowFallView view) {
        mView = view;
        registerHandler();
    }

    public void registerHandler() {
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
    }

    public void unregisterHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mEndWhirl);
            mHandler = null;
        }
        mWhirl = false;
    }

    /** Whirls the flakes up; ignored while the view is not shown. */
    public void shake() {
        if (mHandler == null) return;
        mWhirl = true;
        mHandler.removeCallbacks(mEndWhirl);
        mHandler.postDelayed(mEndWhirl, WHIRL_TIME);
    }

    private void resetFlake(int i, boolean anywhere) {
        mX[i] = mRandom.nextFloat() * mWidth;
        mY[i] = anywhere ? mRandom.nextFloat() * mHeight : -5f;
        mSpeed[i] = mHeight * (0.05f + mRandom.nextFloat() * 0.1f);
        mPhase[i] = mRandom.nextFloat() * 6.28f;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_POINT_SMOOTH);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = Math.max(1, width);
        mHeight = Math.max(1, height);
        gl.glViewport(0, 0, mWidth, mHeight);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0, mWidth, mHeight, 0, -1, 1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        for (int i = 0; i < FLAKES; i++) resetFlake(i, true);
        mLastFrame = SystemClock.uptimeMillis();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        float dt = Math.min(0.1f, (now - mLastFrame) / 1000f);
        mLastFrame = now;
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glLoadIdentity();
        gl.glTranslatef(-mOffset * mWidth * 0.05f, 0, 0);
        mPoints.position(0);
        for (int i = 0; i < FLAKES; i++) {
            mPhase[i] += dt * 1.5f;
            float fall = mWhirl ? -mSpeed[i] * 2f : mSpeed[i];
            mY[i] += fall * dt;
            mX[i] += (float) Math.sin(mPhase[i]) * mWidth * 0.02f * dt * (mWhirl ? 8 : 1);
            if (mY[i] > mHeight + 5 || mY[i] < -mHeight * 0.5f) resetFlake(i, false);
            mPoints.put(mX[i]).put(mY[i]);
        }
        mPoints.position(0);
        gl.glColor4f(1f, 1f, 1f, 0.9f);
        gl.glPointSize(6f);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mPoints);
        gl.glDrawArrays(GL10.GL_POINTS, 0, FLAKES);
    }

    @Override
    public void setOffset(float offset) {
        mOffset = offset;
    }
}
