/*
 * An immutable pair that links a Texture to the asset path it should be loaded from, as queued by
 * GameAssets.loadTexture.
 */
package com.weldavel.game;

/**
 * A texture waiting to be loaded from path on the GL thread.
 */
public final class PendingTexture {
    public final Texture texture;
    public final String path;

    public PendingTexture(Texture texture, String path) {
        this.texture = texture;
        this.path = path;
    }
}
