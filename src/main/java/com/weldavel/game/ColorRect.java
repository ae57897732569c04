/*
 * A four-corner rectangle with a colour per vertex, drawn with the shared quad indices.
 */
package com.weldavel.game;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A plain rectangle of one colour. Its alpha only shows where it is drawn blended.
 */
public final class ColorRect {
    public final FloatBuffer vertices;
    public final FloatBuffer colors;

    public ColorRect(float w, float h, float r, float g, float b) {
        this(0, 0, w, h, r, g, b);
    }

    public ColorRect(float x, float y, float w, float h, float r, float g, float b) {
        vertices = GLUtil.floatBuffer(new float[]{x, y, 0, x + w, y, 0, x + w, y + h, 0, x, y + h, 0});
        // The alpha is fixed at 0.35 for every instance; neither constructor takes an alpha.
        float a = 0.35f;
        colors = GLUtil.floatBuffer(new float[]{r, g, b, a, r, g, b, a, r, g, b, a, r, g, b, a});
    }

    /**
     * Sets both pointers, then draws two triangles. The colours apply only while the colour array
     * is enabled, as GLUtil.colorArrayMode does. The indices are TexturedQuad's shared buffer,
     * which matches this corner order.
     */
    public final void draw(GL10 gl) {
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
        gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, TexturedQuad.indices);
    }
}
