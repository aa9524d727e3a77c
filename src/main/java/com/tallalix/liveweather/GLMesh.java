package com.tallalix.liveweather;

import com.dutils.math.b_2;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad of the live weather scenes: its vertex and texture coordinate buffers, texture,
 * position, rotation and alpha, and the matrices its draw builds.
 */
public abstract class GLMesh {
    /** x, y, z as e, f, g. */
    public static class Vec3 {
        public float e;
        public float f;
        public float g;

        public void set(float x, float y, float z) {
            e = x;
            f = y;
            g = z;
        }
    }

    protected FloatBuffer mVertexPositionBuf;
    protected FloatBuffer mVertexTexCoordBuf;
    protected int mTextureId;
    protected float mSrcAlpha = 1.0f;
    protected float mDestAlpha = 1.0f;
    public final Vec3 mPosition = new Vec3();
    /** Rotation in degrees about x, y, z. */
    public final Vec3 mRotation = new Vec3();

    protected final b_2 matTrans = new b_2();
    protected final b_2 matRots = new b_2();
    protected final b_2 matModel = new b_2();

    /** Sets the quad's corners (a triangle strip: bottom-left, bottom-right, top-left, top-right). */
    public void setSize(float width, float height) {
        mVertexPositionBuf.position(0);
        mVertexPositionBuf.put(new float[] {0, 0, 0, width, 0, 0, 0, height, 0, width, height, 0});
        mVertexPositionBuf.position(0);
        mVertexTexCoordBuf.position(0);
        mVertexTexCoordBuf.put(new float[] {0, 1, 1, 1, 0, 0, 1, 0});
        mVertexTexCoordBuf.position(0);
    }

    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }

    public void setAlpha(float alpha) {
        mSrcAlpha = alpha;
    }

    public abstract void onGlDraw(GL10 gl);
}
