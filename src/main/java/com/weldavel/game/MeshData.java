/*
 * A base holder that copies vertex, colour and index arrays into GL buffers. put copies the values
 * once, so later changes to the arrays do not reach the buffers. The fields are not final and can
 * be replaced.
 */
package com.weldavel.game;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Coloured triangles: 3 floats per vertex, RGBA per vertex, short indices.
 */
public class MeshData {
    public FloatBuffer colors;
    public FloatBuffer vertices;
    public ShortBuffer indices;

    public MeshData(float[] vertices, float[] colors, short[] indices) {
        this.vertices = GLUtil.floatBuffer(vertices);
        this.colors = GLUtil.floatBuffer(colors);
        this.indices = GLUtil.shortBuffer(indices);
    }
}
