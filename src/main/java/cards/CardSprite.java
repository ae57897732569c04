/*
 * Queues a numbered sprite texture; texCoords, vertices and indices start as null here.
 */
package cards;

import com.weldavel.game.GameAssets;

/**
 * A HUD icon quad; the renderer draws it only once index is 0 or more.
 */
public final class CardSprite {
    public final Object texture;
    public int index;
    public Object texCoords;
    public Object vertices;
    public Object indices;

    public CardSprite(GameAssets assets, int kind) {
        // For example, kind 3 loads tex/display/sprite3.png.
        texture = assets.loadTexture("tex/display/sprite" + kind + ".png");
        // -1 keeps the sprite hidden until an index is given.
        index = -1;
    }
}
