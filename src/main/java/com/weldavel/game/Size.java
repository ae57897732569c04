/*
 * The mutable result of a fit that keeps the aspect ratio.
 */
package com.weldavel.game;

/**
 * A fitted size: the scale factor, and the width and height after scaling.
 */
public final class Size {
    public float width;
    public float height;
    public float scale;

    public Size() {
    }

    /**
     * Fits w0 x h0 into maxW x maxH keeping the aspect. A zero width fits the height only.
     */
    public static Size fit(float w0, float h0, float maxW, float maxH) {
        final Size size = new Size();
        // Example: 200 x 100 into 400 x 400 gives scale min(2, 4) = 2, so 400 x 200. With w0 = 0
        // the width stays 0.
        size.scale = w0 == 0 ? maxH / h0 : Math.min(maxW / w0, maxH / h0);
        size.width = w0 * size.scale;
        size.height = h0 * size.scale;
        return size;
    }
}
