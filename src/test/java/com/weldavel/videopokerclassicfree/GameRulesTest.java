/*
 * Checks the game rules that sit below the screens: hand ranking, which cards are wild, deck
 * sizes, payouts, game lookup by index and saved hand statistics. Each ranking check builds five
 * cards and passes them, with no holds, to ChartData.lookup(game).createGame(). It then compares
 * the returned hand index, where -1 means no paying hand. The statistics test writes through one
 * HandStats object and reads back through a second one over the same ProfileStore. The file name
 * chosen by the selected profile and the bet is what links the two objects.
 */
package com.weldavel.videopokerclassicfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.chart.BaseStrategy;
import app.chart.HandStats;
import app.chart.HistoryEntry;
import app.chart.PlayerProfile;
import app.chart.ProfileStore;
import app.deck.Deck;
import cards.Card;
import game.ChartData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the game jobs rest on: ranking, wild cards, pay tables, the game map and statistics. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Before
    public void setUp() {
        // Otherwise static state from earlier tests, such as a loaded profile store, would leak
        // into these checks.
        TestSupport.resetStatics();
    }

    // Cards as "rank suit" pairs: suit 0 hearts, 1 spades, 2 clubs, 3 diamonds; rank 0 = joker.
    private static int rank(int game, int... rankSuit) {
        Card[] cards = new Card[5];
        for (int i = 0; i < 5; i++) {
            // Values are read as rank then suit, so rankSuit must hold ten of them. A card id is
            // suit * 13 + rank: the king of clubs (13, 2) gives 2 * 13 + 13 = 39. Rank 0 becomes
            // the joker id -1 whatever its suit value is.
            int r = rankSuit[2 * i];
            cards[i] = new Card(r == 0 ? -1 : rankSuit[2 * i + 1] * 13 + r);
        }
        // An all-false holds array is passed, so the result is the rank of the five cards as
        // dealt.
        return ChartData.lookup(game).createGame().setCards(cards, new boolean[5]);
    }

    @Test
    public void jacksOrBetterRanksHands() {
        assertEquals("pair of jacks pays", 0, rank(0, 11, 0, 11, 1, 3, 3, 7, 2, 9, 0));
        // The same hand with tens instead of jacks returns -1. The Tens or Better check below
        // returns that game's own index, 10, for the same pair.
        assertEquals("pair of tens does not", -1, rank(0, 10, 0, 10, 1, 3, 3, 7, 2, 9, 0));
        assertEquals("two pair", 1, rank(0, 10, 0, 10, 1, 3, 3, 3, 2, 9, 0));
        assertEquals("ace-low straight", 3, rank(0, 1, 0, 2, 1, 3, 3, 4, 2, 5, 0));
        assertEquals("ace-high straight", 3, rank(0, 13, 0, 12, 1, 11, 3, 10, 2, 1, 0));
        assertEquals("flush", 4, rank(0, 2, 0, 5, 0, 8, 0, 11, 0, 13, 0));
        assertEquals("royal flush", 8, rank(0, 1, 1, 13, 1, 12, 1, 11, 1, 10, 1));
        assertEquals("tens or better pays the pair of tens", 10,
                rank(10, 10, 0, 10, 1, 3, 3, 7, 2, 9, 0));
    }

    @Test
    public void deucesAreWildButClubsAreNot() {
        assertEquals("deuce makes four sevens", 6, rank(1, 2, 0, 7, 1, 7, 0, 7, 3, 13, 2));
        assertEquals("a club is not wild", -1, rank(1, 3, 2, 7, 1, 7, 0, 9, 3, 13, 0));
        assertEquals("deuce and a pair of threes make trips, not an ace-low straight", 2,
                rank(1, 1, 0, 3, 1, 3, 2, 4, 3, 2, 0));
        BaseStrategy deucesJoker = ChartData.lookup(5).createGame();
        // In game 5, id 2 * 13 + 2 is the deuce of clubs and is wild, and 2 * 13 + 3 is the three
        // of clubs and is not. The joker id -1 is wild as well.
        assertTrue(deucesJoker.isWild(new Card(2 * 13 + 2)));
        assertFalse(deucesJoker.isWild(new Card(2 * 13 + 3)));
        assertTrue(deucesJoker.isWild(new Card(-1)));
        // Deuces and Joker: three deuces, the joker and the king of clubs make a wild royal.
        assertEquals(11, rank(5, 2, 0, 2, 1, 2, 3, 0, 0, 13, 2));
    }

    @Test
    public void jokerGamesAddJokersAndTheyAreWild() {
        assertEquals("joker and two kings", 2, rank(3, 0, 0, 13, 1, 13, 0, 5, 3, 9, 2));
        // Jokers count toward the game's total size: game 3 has one card over 52 and game 7 has
        // two.
        assertEquals(53, deckSize(3));
        assertEquals(54, deckSize(7));
        assertEquals(52, deckSize(0));
    }

    // As GameState.startRound builds the deck.
    private static int deckSize(int game) {
        // Only the dealt card count is checked, and it follows from getTotalSize.
        return new Deck(ChartData.lookup(game).createGame().getTotalSize(), 2).cards.size();
    }

    @Test
    public void payoutsFollowThePayTable() {
        ChartData jacks = ChartData.lookup(0);
        // A royal pays 3200 at four coins, which is 800 a coin, but 4000 at five, so the top
        // column is not a plain multiple.
        assertEquals("5-coin royal jackpot", 4000, jacks.getPayout(8, 5));
        assertEquals(3200, jacks.getPayout(8, 4));
        // A pair of jacks pays 1 a coin, so three coins give 3. Hand -1 pays 0 at any coin count.
        assertEquals(3, jacks.getPayout(0, 3));
        assertEquals(0, jacks.getPayout(-1, 5));
        // Index 22 in Deuces Wild pays 200 a coin, so two coins give 400.
        assertEquals(200 * 2, ChartData.lookup(1).getPayout(22, 2));
    }

    @Test
    public void lookupMapsGameIndexAndFallsBackToGameZero() {
        String[] names = {"Jacks or Better", "Deuces Wild", "Bonus Poker", "Joker Poker",
            "All American", "Deuces and Joker", "Aces and Faces", "Double Joker", "Double Bonus",
            "Aces and Eights", "Tens or Better", "Two Way Royal"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ChartData.lookup(i).getName());
        }
        // Indexes outside 0 to 11, on either side, fall back to game 0.
        assertEquals("Jacks or Better", ChartData.lookup(-1).getName());
        assertEquals("Jacks or Better", ChartData.lookup(12).getName());
    }

    @Test
    public void statsSaveLoadAndReset() {
        Context context = RuntimeEnvironment.getApplication();
        ProfileStore store = new ProfileStore(context);
        // The profile must be in the store and selected before HandStats is made, because the
        // stats file name is built from that profile's fileName.
        PlayerProfile profile = new PlayerProfile(store, "Stats");
        store.profiles.add(profile);
        store.selectedIndex = 0;

        HandStats stats = new HandStats(context, store);
        // The bet picks which stats file is used, here the one ending in _stats_3, and beginUpdate
        // loads it.
        stats.setBet(3);
        stats.beginUpdate();
        stats.sessionTotals.add(5, 20);
        stats.allTotals.add(5, 20);
        // A hand that wins 0 counts as played but not won, so the reload sees 2 played, 1 won and
        // 20 won in total.
        stats.allTotals.add(5, 0);
        HistoryEntry entry = new HistoryEntry();
        entry.handId = 2;
        entry.count = 4;
        entry.streak = 1;
        stats.history.add(entry);
        stats.saveHistory();
        assertTrue(context.getFileStreamPath(profile.fileName + "_stats_3").exists());

        // A fresh instance is used, so the values below can only come from the file.
        HandStats again = new HandStats(context, store);
        again.setBet(3);
        again.beginUpdate();
        assertEquals(2, again.allTotals.handsPlayed);
        assertEquals(1, again.allTotals.handsWon);
        assertEquals(20L, again.allTotals.totalWinnings);
        // Session totals are not read from the file and start at zero on every load.
        assertEquals(0, again.sessionTotals.handsPlayed);
        assertEquals(1, again.history.size());
        assertEquals(2, again.history.getFirst().handId);
        assertEquals(4, again.history.getFirst().count);

        // reset clears the session totals and each history entry's streak. It keeps the entry's
        // count and the all-time totals.
        stats.reset();
        assertEquals(0, stats.sessionTotals.handsPlayed);
        assertEquals(0L, stats.sessionTotals.totalWinnings);
        assertEquals(0, entry.streak);
        assertEquals(4, entry.count);
        assertEquals(2, stats.allTotals.handsPlayed);

        // Another bet reads another file, which was never written, so both totals and history
        // start empty.
        again.setBet(4);
        again.beginUpdate();
        assertEquals(0, again.allTotals.handsPlayed);
        assertTrue(again.history.isEmpty());
    }
}
