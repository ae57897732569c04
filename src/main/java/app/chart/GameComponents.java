/*
 * Bundles shared drawing pieces: three card sprites built from assets with indexes 4, 8 and 9, the
 * given font metrics, a three-slot TextMesh array left empty here, a MeshPair, and mutable
 * background and scale fields.
 */
package app.chart;

import com.weldavel.game.ColorRect;
import com.weldavel.game.GameAssets;

import app.engine.MeshPair;
import cards.CardSprite;

public final class GameComponents {
    public final TextMesh[] sprites;
    public final CardSprite[] buttons;
    public final FontMetrics font;
    public ColorRect background;
    public float scale;
    public final MeshPair sfx;

    public GameComponents(GameAssets assets, FontMetrics font) {
        this.buttons = new CardSprite[3];
        this.buttons[0] = new CardSprite(assets, 4);
        this.buttons[1] = new CardSprite(assets, 8);
        this.buttons[2] = new CardSprite(assets, 9);
        
        this.font = font;
        this.sprites = new TextMesh[3];
        this.sfx = new MeshPair(4, (byte) 0);
    }
}
