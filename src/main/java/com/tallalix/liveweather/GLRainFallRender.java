package com.tallalix.liveweather;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import com.dutils.a.a_2;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Rain: streaks falling at their own speeds across the screen, with a small splash where a drop
 * lands; the scene shifts a little with the home screen page offset.
 */
public class GLRainFallRender implements GLSurfaceView.Renderer, LiveWeatherGLView.OffsetRender {
    private static final int DROPS = 120;
    private static final int MAX_SPLASHES = 64;
    private static final long SPLASH_LIFE = 250;

    private final GLRainFallView mView;
    private final Random mRandom = new Random();
    private final float[] mX = new float[DROPS];
    private final float[] mY = new float[DROPS];
    private final float[] mSpeed = new float[DROPS];
    private final float[] mLength = new float[DROPS];
    /** Splashes where drops landed: x, y and how many ms they have lasted. */
    private final List<float[]> mSmallIconDrops = new ArrayList<float[]>();
    private final FloatBuffer mLines = a_2.a(DROPS * 4);
    private final FloatBuffer mSplashes = a_2.a(MAX_SPLASHES * 8);
    private int mWidth = 1;
    private int mHeight = 1;
    private float mOffset;
    private long mLastFrame;

    public GLRainFallRender(Context context, GLRainFallView view) {
        mView = view;
    }

    private void resetDrop(int i, boolean anywhere) {
        mX[i] = mRandom.nextFloat() * mWidth * 1.2f;
        mY[i] = anywhere ? mRandom.nextFloat() * mHeight : -mRandom.nextFloat() * mHeight * 0.2f;
        mSpeed[i] = mHeight * (0.9f + mRandom.nextFloat() * 0.8f);
        mLength[i] = mHeight * (0.02f + mRandom.nextFloat() * 0.03f);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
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
        for (int i = 0; i < DROPS; i++) resetDrop(i, true);
        mLastFrame = SystemClock.uptimeMillis();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - mLastFrame;
        float dt = Math.min(0.1f, elapsed / 1000f);
        mLastFrame = now;
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glLoadIdentity();
        // a light slant, and a shift of a tenth of the screen per page
        gl.glTranslatef(-mOffset * mWidth * 0.1f - mWidth * 0.1f, 0, 0);

        mLines.position(0);
        for (int i = 0; i < DROPS; i++) {
            mY[i] += mSpeed[i] * dt;
            mX[i] += mSpeed[i] * dt * 0.1f;
            if (mY[i] - mLength[i] > mHeight) {
                if (mSmallIconDrops.size() < MAX_SPLASHES) {
                    // the splash loop below adds this frame's time, so it starts at zero
                    mSmallIconDrops.add(new float[] {mX[i], mHeight - 2, -elapsed});
                }
                resetDrop(i, false);
            }
            mLines.put(mX[i] - mLength[i] * 0.1f).put(mY[i] - mLength[i]).put(mX[i]).put(mY[i]);
        }
        mLines.position(0);
        gl.glColor4f(0.75f, 0.85f, 1f, 0.55f);
        gl.glLineWidth(2f);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mLines);
        gl.glDrawArrays(GL10.GL_LINES, 0, DROPS * 2);

        mSplashes.position(0);
        int n = 0;
        for (int i = mSmallIconDrops.size() - 1; i >= 0; i--) {
            float[] s = mSmallIconDrops.get(i);
            s[2] += elapsed;
            float age = s[2] / (float) SPLASH_LIFE;
            if (age >= 1f) {
                mSmallIconDrops.remove(i);
                continue;
            }
            float r = 3f + age * 6f;
            mSplashes.put(s[0] - r).put(s[1]).put(s[0] - r * 0.3f).put(s[1] - r)
                    .put(s[0] + r).put(s[1]).put(s[0] + r * 0.3f).put(s[1] - r);
            n++;
        }
        mSplashes.position(0);
        if (n > 0) {
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mSplashes);
            gl.glDrawArrays(GL10.GL_LINES, 0, n * 4);
        }
    }

    @Override
    public void setOffset(float offset) {
        mOffset = offset;
    }

    public void resetRenderOffset() {
        mOffset = 0;
    }

    public void removeSmallIconDrops() {
        mSmallIconDrops.clear();
    }
}
