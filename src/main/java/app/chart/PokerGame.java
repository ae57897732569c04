/*
 * Describes one selectable video poker variant (title, description, icon resource, index and
 * enabled flag) and builds the fixed catalogue of twelve variants. Each variant's index equals its
 * position in the returned list.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PokerGame {
    public final int imageRes;
    public final String title;
    public final String description;
    public final int index;
    public final boolean enabled;

    public PokerGame(String title, String description, int imageRes, int index, boolean enabled) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
        this.index = index;
        this.enabled = enabled;
    }

    /**
     * The first three variants are always enabled. The other nine take their enabled flag straight
     * from the locked argument, so true enables all twelve and false leaves only indices 0 to 2
     * enabled.
     */
    public static List createGameList(boolean locked) {
        PokerGame[] games = new PokerGame[]{
                new PokerGame("Jacks or Better", "The classic video poker game. Payouts begin with a pair of jacks.", 2131230891, 0, true),
                new PokerGame("Deuces Wild", "Play up to 4 wild cards as deuces are wild. Win with a 3 of a kind of better.", 2131230888, 1, true),
                new PokerGame("Bonus Poker", "Receive a bonus for a hand with four aces.", 2131230886, 2, true),
                new PokerGame("Joker Poker", "The deck contains a single joker wildcard. Payouts begin with a pair of kings.", 2131230892, 3, locked),
                new PokerGame("All American", "Based on Jacks or Better with an increased payout for flushes, straights and straight flushes", 2131230885, 4, locked),
                new PokerGame("Deuces and Joker", "Play up to 5 possible wild cards, deuces and joker are wild.", 2131230887, 5, locked),
                new PokerGame("Aces and Faces", "Based on Jacks or better with an increased payout for 4 of a kind with Aces & Face cards.", 2131230884, 6, locked),
                new PokerGame("Double Joker", "The deck contains 2 jokers.", 2131230890, 7, locked),
                new PokerGame("Double Bonus Poker", "Receive a bigger bonus for a hand with four aces.", 2131230889, 8, locked),
                new PokerGame("Aces and Eights", "High payouts for lucky four of a kinds.", 2131230883, 9, locked),
                new PokerGame("Tens or Better", "The classic video poker game. Payouts begin with a pair of tens.", 2131230893, 10, locked),
                new PokerGame("Two Way Royal", "A second royal flush on 2 through 6.", 2131230882, 11, locked)
        };
        ArrayList list = new ArrayList(12);
        for (int i = 0; i < 12; i++) {
            PokerGame item = games[i];
            // Throws a NullPointerException if any catalogue entry is null.
            Objects.requireNonNull(item);
            list.add(item);
        }
        // Callers get a read-only view, so add or remove on the result throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(list);
    }
}
