/*
 * A quad shaded from bottom to top whose colours are rewritten from a theme table on demand. The
 * colour buffer starts all zero, so rebuild must run, after MeshPair.setValue, before the colours
 * mean anything.
 */
package com.weldavel.game;

import app.engine.MeshPair;

/**
 * A quad from (x, y) to (x + w, y + h) shaded from a bottom to a top colour that depend on the
 * theme last set on its MeshPair.
 */
public final class Mesh extends MeshData {
    // Bottom and top colours for themes 0 to 4.
    static final float[][] THEMES = {
            {0.05f, 0.05f, 0.3f, 0.2f, 0.25f, 0.7f},
            {0.25f, 0.1f, 0.0f, 0.65f, 0.3f, 0.05f},
            {0.0f, 0.2f, 0.05f, 0.1f, 0.55f, 0.15f},
            {0.15f, 0.0f, 0.25f, 0.45f, 0.1f, 0.6f},
            {0.25f, 0.03f, 0.15f, 0.6f, 0.2f, 0.45f}};
    public final MeshPair owner;

    public Mesh(MeshPair owner, float x, float y, float w, float h) {
        super(new float[]{x, y, 0, x + w, y, 0, x + w, y + h, 0, x, y + h, 0},
                new float[16], new short[]{0, 1, 2, 0, 2, 3});
        this.owner = owner;
    }

    public final void rebuild() {
        // Read when rebuild is called, so a later setValue has no effect until rebuild runs again.
        int theme = owner.theme;
        // An unknown theme uses theme 0.
        float[] c = THEMES[theme >= 0 && theme < THEMES.length ? theme : 0];
        colors.position(0);
        for (int i = 0; i < 4; i++) {
            // Vertices 0 and 1 form the bottom edge and take the first three numbers; 2 and 3 form
            // the top edge and take the last three. Theme 2 gives bottom (0, 0.2, 0.05) and top
            // (0.1, 0.55, 0.15).
            int k = i < 2 ? 0 : 3;
            colors.put(c[k]);
            colors.put(c[k + 1]);
            colors.put(c[k + 2]);
            colors.put(1.0f);
        }
        // Rewound so that GL reads the 16 values from the start.
        colors.position(0);
    }
}
