/*
 * Static helpers that copy Java arrays into direct, native-order NIO buffers for GL pointer calls.
 * They also switch the fixed-function state between textured drawing and drawing with a colour per
 * vertex.
 */
package com.weldavel.game;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL buffer and state helpers. Vertex and texcoord arrays stay enabled; only the texture and the
 * colour array are switched.
 */
public final class GLUtil {

    // A direct FloatBuffer of n floats in native order, positioned at 0.
    public static FloatBuffer floatBuffer(int n) {
        // Four bytes per float, so 12 floats take 48 bytes. Android's GL pointer calls need direct
        // buffers in native byte order.
        ByteBuffer bytes = ByteBuffer.allocateDirect(n * 4);
        bytes.order(ByteOrder.nativeOrder());
        return bytes.asFloatBuffer();
    }

    // Colour-array mode: no texture, per-vertex colours.
    public static void colorArrayMode(GL10 gl) {
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
    }

    // Textured mode: texture on, no colour array.
    public static void textureMode(GL10 gl) {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    }

    public static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = floatBuffer(values.length);
        buffer.put(values);
        // put moves the position to the end; resetting it to 0 lets GL read from the first value.
        buffer.position(0);
        return buffer;
    }

    public static ShortBuffer shortBuffer(short[] values) {
        // Two bytes per short; the same rewind to 0 follows the put.
        ByteBuffer bytes = ByteBuffer.allocateDirect(values.length * 2);
        bytes.order(ByteOrder.nativeOrder());
        ShortBuffer buffer = bytes.asShortBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
