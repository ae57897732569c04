/*
 * A rectangle whose vertex and texture coordinates map the whole texture. It draws with one static
 * index buffer that ColorRect also uses, so that buffer must never be changed.
 */
package com.weldavel.game;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad from (x, y) to (x + w, y + h) showing the whole texture.
 */
public final class TexturedQuad {
    // Two triangles over the corners bottom-left, bottom-right, top-right, top-left.
    public static final ShortBuffer indices = GLUtil.shortBuffer(new short[]{0, 1, 2, 0, 2, 3});
    public final FloatBuffer vertices;
    public final FloatBuffer texCoords;

    public TexturedQuad(float x, float y, float w, float h) {
        vertices = GLUtil.floatBuffer(new float[]{x, y, 0, x + w, y, 0, x + w, y + h, 0, x, y + h, 0});
        // Corner (0, 0) is bottom-left and (1, 1) is top-right; with Texture's row order, the
        // image shows upright.
        texCoords = GLUtil.floatBuffer(new float[]{0, 0, 1, 0, 1, 1, 0, 1});
    }

    /**
     * Kept separate from drawElements so callers can set pointers and draw as separate steps.
     * Texturing must be on, as GLUtil.textureMode sets it.
     */
    public final void setPointers(GL10 gl) {
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
    }

    public static void drawElements(GL10 gl) {
        gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indices);
    }

    public final void draw(GL10 gl) {
        setPointers(gl);
        drawElements(gl);
    }
}
