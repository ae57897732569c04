/*
 * Tests list items by their enabled flag; every item must be a PokerGame, or the cast throws.
 * Modes 0 and 1 accept enabled games, and any other mode accepts disabled ones.
 */
package app.chart;

import com.weldavel.videopokerclassicfree.ProfileHome;

import java.util.function.Predicate;

public final class GameFilter implements Predicate {
    public final int mode;

    public GameFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object o) {
        switch (this.mode) {
            case 0:
                return ((PokerGame) o).enabled;
            case 1:
                int index = ProfileHome.DEFAULT_FLAGS;

                return ((PokerGame) o).enabled;
            default:
                int index2 = ProfileHome.DEFAULT_FLAGS;

                return !((PokerGame) o).enabled;
        }
    }
}
