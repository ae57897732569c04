/*
 * Queues the table texture through the asset loader and keeps the tint row for the current theme.
 */
package app.widget;

import com.weldavel.game.GameAssets;

/**
 * The scene background: a full-screen quad of the table texture, tinted by the theme's color.
 */
public final class TableBackground {
    // Tints for themes 0 to 4.
    static final float[][] COLORS = {
            {0.25f, 0.35f, 0.9f},
            {0.85f, 0.45f, 0.1f},
            {0.15f, 0.6f, 0.2f},
            {0.5f, 0.2f, 0.65f},
            {0.85f, 0.35f, 0.6f}};
    public final Object texture;
    public Object color;
    public Object quad;

    public TableBackground(GameAssets assets) {
        // Queued, not loaded: the texture can be used only after the renderer has loaded it.
        texture = assets.loadTexture("tex/display/table.png");
    }

    /**
     * Stores the shared row itself, not a copy, so changing color's contents would change COLORS.
     * Example: setValue(7) picks {0.25, 0.35, 0.9}.
     */
    public final void setValue(int theme) {
        // An unknown theme uses theme 0.
        color = COLORS[theme >= 0 && theme < COLORS.length ? theme : 0];
    }
}
