/*
 * Abstract pay table of one poker game, with a static factory that turns a game index into a
 * VideoPokerVariant through a fixed table.
 */
package game;

import app.chart.BaseStrategy;
import app.chart.VideoPokerVariant;

/**
 * Pay table of one game. lookup maps the game index of PokerGame.createGameList to its variant.
 */
public abstract class ChartData {
    // Variant number for game index 0..11.
    private static final int[] VARIANTS = {10, 8, 4, 9, 3, 7, 2, 6, 5, 1, 11, 0};

    public abstract String getName();

    public abstract int getHandCount();

    public abstract BaseStrategy createGame();

    public abstract int getRank(int row);

    public abstract int getPayout(int rankCode, int coins);

    // An index outside 0..11 (e.g. -1 from an unreadable save) gives game 0.
    public static ChartData lookup(int gameIndex) {
        // Example: index 3 gives variant 9, while index 12 or -1 falls back to index 0 and so to
        // variant 10.
        if (gameIndex < 0 || gameIndex >= VARIANTS.length) {
            gameIndex = 0;
        }
        return new VideoPokerVariant(VARIANTS[gameIndex]);
    }
}
