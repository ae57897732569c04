package com.weldavel.game;

import com.google.android.gms.internal.measurement.w1_2;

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
        this.vertices = w1_2.d(vertices);
        this.colors = w1_2.d(colors);
        this.indices = w1_2.e(indices);
    }
}
