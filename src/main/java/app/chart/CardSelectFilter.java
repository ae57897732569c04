/*
 * Predicate over boxed int indexes that accepts any index other than 0, 1 or 2, and only while the
 * screen reports extra games as not unlocked.
 */
package app.chart;

import com.weldavel.videopokerclassicfree.GameScreen;

import java.util.function.Predicate;

public final class CardSelectFilter implements Predicate {
    public final GameScreen screen;

    public CardSelectFilter(GameScreen screen) {
        this.screen = screen;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object idx) {
        int cardIndex = (int) idx;
        int mask = GameScreen.DEFAULT_FLAGS;
        return cardIndex != 0 && cardIndex != 1 && cardIndex != 2 && !this.screen.isExtraGamesUnlocked();
    }
}
