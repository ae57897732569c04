/*
 * A GL texture handle filled in from an app asset. GameAssets creates it unloaded. load, which
 * must run on the thread that owns the GL context, decodes the image, premultiplies it, uploads it
 * and then sets loaded. bind binds the current id, which is 0 before loading.
 */
package com.weldavel.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class Texture {
    public final GameAssets assets;
    public int id;
    // Written on the GL thread, read on the logic thread.
    public volatile boolean loaded;

    public Texture(GameAssets assets) {
        this.assets = assets;
    }

    public final void bind() {
        assets.gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
    }

    /**
     * Uploads the asset as premultiplied RGBA (the default blend is ONE, ONE_MINUS_SRC_ALPHA),
     * bottom row first, so that v = 1 is the image's top row.
     */
    public final void load(String path) throws IOException {
        InputStream in = assets.context.getAssets().open(path);
        Bitmap bitmap;
        // The finally closes the stream whether or not decoding throws. decodeStream returns null
        // for data it cannot decode, and that null becomes the IOException below.
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + path);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The pixels have already been copied out, so the bitmap is freed before the upload.
        bitmap.recycle();
        ByteBuffer data = ByteBuffer.allocateDirect(w * h * 4);
        for (int y = h - 1; y >= 0; y--) {
            for (int x = 0; x < w; x++) {
                int c = pixels[y * w + x];
                // >>> keeps the alpha unsigned. Example: 0x80FF0000 has a = 128 and red 255,
                // giving the bytes 128, 0, 0, 128, since 255 * 128 / 255 = 128.
                int a = c >>> 24;
                data.put((byte) (((c >> 16) & 255) * a / 255));
                data.put((byte) (((c >> 8) & 255) * a / 255));
                data.put((byte) ((c & 255) * a / 255));
                data.put((byte) a);
            }
        }
        data.position(0);
        GL10 gl = assets.gl;
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        id = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        // No mipmaps are made, so the min filter must be a non-mipmap one such as GL_LINEAR;
        // otherwise GL treats the texture as incomplete. Clamping stops edge texels from blending
        // with the opposite side.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        // The bytes were written R, G, B, A, which matches GL_RGBA with unsigned bytes.
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, w, h, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, data);
        // Written after id, so a reader that sees true through the volatile also sees the id.
        loaded = true;
    }
}
