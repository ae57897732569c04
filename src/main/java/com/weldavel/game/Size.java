package com.weldavel.game;

/**
 * A fitted size: width and height after scaling by c.
 */
public final class Size {
    public float width;
    public float height;
    public float c;

    public Size() {
    }
}
