/*
 * Keeps a lazily filled cache of TextMesh labels, one per entry of the fixed labels table, each
 * built with the shared FontMetrics and the scale current when it is first requested.
 */
package app.chart;

public final class ButtonCache {
    public static final String[] labels = {"DEAL", "DRAW", "GAMBLE", "COLLECT", "COIN SIZE: 1",
            "COIN SIZE: 2", "COIN SIZE: 5", "COIN SIZE: 10", "COIN SIZE: 25", "COIN SIZE: 50",
            "COIN SIZE:100", "COIN SIZE:200", "COIN SIZE:500", "COIN SIZE:1000", "COINS: 1",
            "COINS: 2", "COINS: 3", "COINS: 4", "COINS: 5", "MENU"};
    public final FontMetrics factory;
    /**
     * The caller must assign this array with at least labels.length slots; until then getButton
     * returns null. Slot n always holds the mesh for labels[n].
     */
    public TextMesh[] buttons;
    public float scale;

    public ButtonCache(FontMetrics factory) {
        this.factory = factory;
    }

    // Lazily creates the label mesh for the given button.
    public final TextMesh getButton(int n) {
        TextMesh[] bt;
        bt = buttons;
        if (bt == null) return null;
        // scale is read only when a slot is first filled, so changing it later does not rebuild
        // meshes that are already cached.
        if (bt[n] == null) bt[n] = new TextMesh(factory, labels[n], 0, 0, scale);
        return bt[n];
    }
}
