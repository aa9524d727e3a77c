package com.dutils.math;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for an obfuscated matrix class of an outside GL library: a 4x4 float matrix in
 * OpenGL's column-major order, with the operations the meshes use.
 */
public class b_2 {
    private final float[] m = new float[16];
    private FloatBuffer buffer;

    public b_2() {
        setIdentity();
    }

    public void setIdentity() {
        for (int i = 0; i < 16; i++) m[i] = (i % 5 == 0) ? 1f : 0f;
    }

    /** Sets the translation part, keeping the rest. */
    public void setTranslation(float x, float y, float z) {
        m[12] = x;
        m[13] = y;
        m[14] = z;
    }

    public void set(b_2 other) {
        System.arraycopy(other.m, 0, m, 0, 16);
    }

    /** Sets this to a rotation of the given degrees about the z axis. */
    public void rotZ(float degrees) {
        setIdentity();
        double r = Math.toRadians(degrees);
        float c = (float) Math.cos(r), s = (float) Math.sin(r);
        m[0] = c;
        m[1] = s;
        m[4] = -s;
        m[5] = c;
    }

    /** this = this * other. */
    public void mul(b_2 other) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) sum += m[k * 4 + row] * other.m[col * 4 + k];
                r[col * 4 + row] = sum;
            }
        }
        System.arraycopy(r, 0, m, 0, 16);
    }

    /** The matrix as a direct buffer for glMultMatrixf / glLoadMatrixf. */
    public FloatBuffer asFloatBuffer() {
        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        buffer.clear();
        buffer.put(m);
        buffer.position(0);
        return buffer;
    }
}
