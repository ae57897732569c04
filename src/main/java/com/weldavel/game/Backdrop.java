/*
 * Holds the geometry for the loading screen: two textured quads for the frame and the panel, and a
 * three-quad coloured progress bar. Colours and indices are fixed at construction, and resize
 * rebuilds the shapes for each surface size. vertices exists only after resize, so resize must run
 * before the bar is drawn.
 */
package com.weldavel.game;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * The loading screen: a full-screen frame, a panel on it and a progress bar whose fill runs from
 * fadeStart to fadeEnd.
 */
public final class Backdrop {
    public final Texture frameTexture;
    public final Texture bgTexture;
    public TexturedQuad frameShape;
    public TexturedQuad bgShape;
    public FloatBuffer vertices;
    public final FloatBuffer colors;
    public final ShortBuffer indices;
    public float fadeStart;
    public float fadeEnd;

    public Backdrop(GameAssets assets) {
        frameTexture = assets.loadTexture("tex/display/loading_frame.png");
        bgTexture = assets.loadTexture("tex/display/loading_bg.png");
        // Vertices 0-3 the bar's border, 4-7 its track, 8-11 the fill.
        float[] c = new float[48];
        for (int i = 0; i < 12; i++) {
            // Border vertices are grey 0.8, track vertices dark 0.1 and fill vertices green (0,
            // 0.7, 0.2), all opaque.
            float v = i < 4 ? 0.8f : i < 8 ? 0.1f : 0.0f;
            c[i * 4] = v;
            c[i * 4 + 1] = i < 8 ? v : 0.7f;
            c[i * 4 + 2] = i < 8 ? v : 0.2f;
            c[i * 4 + 3] = 1.0f;
        }
        colors = GLUtil.floatBuffer(c);
        // Three quads in the order border, track, fill, each split into two triangles. Each later
        // quad is listed after the one before it, so it is drawn over it.
        indices = GLUtil.shortBuffer(new short[]{0, 1, 2, 0, 2, 3, 4, 5, 6, 4, 6, 7, 8, 9, 10, 8, 10, 11});
    }

    public final void resize(int w, int h) {
        frameShape = new TexturedQuad(0, 0, w, h);
        float pw = w * 0.8f;
        float ph = h * 0.3f;
        // Example for 1000 x 500: the panel is 800 x 150 at (100, 175). The bar runs from x 200 to
        // 800 and y 200 to 220, with its border 2 units beyond each side.
        bgShape = new TexturedQuad((w - pw) / 2, (h - ph) / 2, pw, ph);
        float left = w * 0.2f;
        float right = w * 0.8f;
        float bottom = h * 0.4f;
        float top = bottom + h * 0.04f;
        float b = 2;
        // fadeStart and fadeEnd span the track, 200 to 800 in that example. The fill vertices
        // start at left with zero width, so every resize shows an empty bar.
        fadeStart = left;
        fadeEnd = right;
        // Vertices 9 and 10 (floats 27 and 30) are the fill's right edge, moved by the renderer.
        vertices = GLUtil.floatBuffer(new float[]{
                left - b, bottom - b, 0, right + b, bottom - b, 0, right + b, top + b, 0, left - b, top + b, 0,
                left, bottom, 0, right, bottom, 0, right, top, 0, left, top, 0,
                left, bottom, 0, left, bottom, 0, left, top, 0, left, top, 0});
    }
}
