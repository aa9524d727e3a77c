package com.dutils.a;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for an obfuscated GL helper of an outside library: a(n) gives a direct, native-order
 * FloatBuffer of n floats, as glVertexPointer/glTexCoordPointer need.
 */
public class a_2 {
    public static FloatBuffer a(int floats) {
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }
}
