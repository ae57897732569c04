/*
 * Collects texture requests from any thread into a pending list for the GL side. It also holds the
 * context and the GL object that Texture.load and bind use.
 */
package com.weldavel.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.opengles.GL10;

/**
 * Queues textures for the renderer, which loads one per frame in queue order.
 */
public final class GameAssets {
    public final Context context;
    public final GL10 gl;
    public final Semaphore lock = new Semaphore(1);
    public final ArrayList pending = new ArrayList();
    // Every loadTexture call, for the loading progress.
    public int queued;

    public GameAssets(Context context, GL10 gl) {
        this.context = context;
        this.gl = gl;
    }

    /**
     * Returns at once with an unloaded Texture (loaded false, id 0), so the caller must check
     * loaded before relying on it. The semaphore makes the add and the count one step for anyone
     * holding the same lock.
     */
    public final Texture loadTexture(String path) {
        Texture texture = new Texture(this);
        lock.acquireUninterruptibly();
        pending.add(new PendingTexture(texture, path));
        queued++;
        lock.release();
        return texture;
    }
}
