/*
 * Robolectric tests that play real hands on the game screen. Taps go through TestSupport to the
 * screen's touch listener, frames are drawn by hand, and game state is read only while holding the
 * engine's semaphore. Hands are tracked by the phase in handState.bet: 1 just dealt, 2 after the
 * reveal, 4 once the draw's result is in. Credits live in the profile's startLine, and saved
 * settings are checked by reading the profile files again through a new ProfileStore.
 */
package com.weldavel.videopokerclassicfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.media.ToneGenerator;
import android.os.Looper;

import app.chart.GameScene;
import app.chart.GameState;
import app.chart.PlayerProfile;
import app.chart.ProfileStore;
import app.chart.ScrollAnchor;
import app.deck.Deck;
import cards.Card;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import stubs.gl.ShadowGLSurfaceView;

/** Playing hands on the game screen, tapped through its touch listener, real frames. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    private GameApplication app;
    private PlayerProfile profile;
    private ActivityController<GameScreen> controller;
    private GameScreen screen;
    private GameScene scene;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        app = (GameApplication) RuntimeEnvironment.getApplication();
        // Every test plays as a freshly selected profile, and each test opens its own game through
        // open.
        profile = TestSupport.selectedProfile("Tester");
    }

    @After
    public void tearDown() {
        // Only tests that opened a game have a controller to pause.
        if (controller != null) {
            controller.pause();
        }
    }

    private void open(int game) {
        controller = TestSupport.openGame(game);
        screen = controller.get();
        scene = TestSupport.load(screen);
    }

    // Reads game state under the semaphore, between two logic frames.
    private boolean check(BooleanSupplier condition) {
        // Holding the semaphore keeps the logic from stepping while the condition is read, so the
        // fields it reads are not changing mid-check.
        Semaphore semaphore = screen.gameEngine.semaphore;
        semaphore.acquireUninterruptibly();
        try {
            return condition.getAsBoolean();
        } finally {
            semaphore.release();
        }
    }

    private void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The loop gives up after 15 seconds; each pass draws one frame and sleeps 5 ms so the
        // logic thread can run.
        long end = System.currentTimeMillis() + 15000;
        while (!check(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowGLSurfaceView.drawFrames(screen.glView, 1);
            Thread.sleep(5);
        }
    }

    private int credits() {
        return profile.data.startLine;
    }

    private static ScrollAnchor saved() {
        // A new store reads the files again, so this returns the profile as saved, not the live
        // object.
        return new ProfileStore(RuntimeEnvironment.getApplication()).profiles.get(0).data;
    }

    // DEAL, then wait for the reveal to end in phase 2.
    private void deal() throws InterruptedException {
        TestSupport.tapButton(screen, 3);
        runUntil(() -> scene.handState.bet == 2);
    }

    @Test
    public void dealTakesTheStakeAndDealsFiveCards() throws InterruptedException {
        open(0);
        TestSupport.tapButton(screen, 3);
        // drawRequested clears once the logic has taken the tap; the hand is then in phase 1,
        // dealt but still being revealed.
        runUntil(() -> !scene.drawRequested);
        assertTrue(check(() -> scene.handState.bet == 1));
        // The deal took 100 credits from the 500000 start.
        assertEquals(500000 - 100, credits());
        HashSet<Integer> ids = new HashSet<>();
        for (Card card : scene.handState.cards) {
            assertNotNull(card);
            ids.add(card.id);
        }
        // Five distinct card ids show that no card was dealt twice.
        assertEquals(5, ids.size());
        // Lets the reveal finish before the test ends.
        runUntil(() -> scene.handState.bet == 2);
    }

    @Test
    public void drawPaysTheWinAndRecordsStatistics() throws InterruptedException {
        open(0);
        deal();
        // Not while a hand is in play.
        TestSupport.tapButton(screen, 1);
        // Button 1 steps the coin size only between hands, so betAmount stays 1 here.
        assertEquals(1, scene.betAmount);
        drawRoyalFlush();
        // A royal flush is hand index 8 and shows winnings of 800.
        assertTrue(check(() -> scene.handState.handIndex == 8 && scene.winnings == 800));
        // Worked through: 500000 − 100 + 800 × 100 = 579900, so the payout is scaled by the same
        // 100 as the stake.
        assertEquals(500000 - 100 + 800 * 100, credits());
        // The last tone played must be the win tone.
        assertEquals(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,
                ShadowToneGenerator.getPlayedTones().get(ShadowToneGenerator.getPlayedTones().size() - 1).type());
        assertEquals(1, scene.stats.sessionTotals.handsWon);
        assertEquals(800L, scene.stats.allTotals.totalWinnings);
        // The newest history entry records hand 8 with a streak of 1.
        assertEquals(8, scene.stats.history.getFirst().handId);
        assertEquals(1, scene.stats.history.getFirst().streak);
        // The statistics file is named after the profile's file with _stats_0 appended.
        assertTrue(app.getFileStreamPath(profile.fileName + "_stats_0").exists());
    }

    // DRAW to a royal flush of hearts: the dealt cards of it are held, and the deck is stacked so
    // that the replacements are the rest of it. Then wait for the result (phase 4).
    private void drawRoyalFlush() throws InterruptedException {
        GameState hand = scene.handState;
        // The deck is reordered while the logic is held, so the logic never sees a half-swapped
        // deck.
        check(() -> {
            Deck deck = hand.hand;
            int next = deck.position;
            // Every undealt royal heart is swapped forward into the next undealt slots; if 2 were
            // dealt, the other 3 fill the 3 replacement positions in deck order.
            for (int i = deck.position; i < deck.cards.size(); i++) {
                if (royalHeart(deck.cards.get(i))) {
                    Collections.swap(deck.cards, next++, i);
                }
            }
            return true;
        });
        // Cards are held by tapping them, through the same touch path a player uses.
        for (int i = 0; i < 5; i++) {
            if (royalHeart(hand.cards[i])) {
                TestSupport.tapCard(screen, i);
            }
        }
        TestSupport.tapButton(screen, 3);
        runUntil(() -> hand.bet == 4);
    }

    private static boolean royalHeart(Card card) {
        // Suit 0 with rank 1 or rank 10 and up gives exactly the five cards of the royal flush
        // this test stacks.
        return card.suit == 0 && (card.rank == 1 || card.rank >= 10);
    }

    // A hand that wins more than its stake, from the fifth finished round on, asks for a review.
    @Test
    public void reviewAskedOnlyPastBothGates() throws InterruptedException {
        open(0);
        // The install time is set on the shadow's package info, so the age gate can be changed
        // between steps.
        PackageInfo info = shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName());
        // Two days: the round gate opens by round 5, but the install-age gate does not, so one
        // refusal is logged.
        info.firstInstallTime = System.currentTimeMillis() - 2L * 24 * 3600 * 1000;
        // Clears earlier log lines so the counts below start from zero.
        ShadowLog.clear();
        for (int round = 1; round <= 5; round++) {
            deal();
            drawRoyalFlush();
        }
        assertEquals("asked in round 5 only, installed 2 days ago", 1, logged("won't request a review"));

        // Four days passes both gates, so a request is made and its time is stored.
        info.firstInstallTime = System.currentTimeMillis() - 4L * 24 * 3600 * 1000;
        deal();
        drawRoyalFlush();
        assertEquals(1, logged("will initiate review request"));
        assertTrue(screen.getSharedPreferences("review_prefs", 0).contains("last_review_request"));
        deal();
        drawRoyalFlush();
        // A second win right after a request is refused because requests must be a day apart,
        // which brings the refusal count to 2.
        assertEquals("one day between requests", 2, logged("won't request a review"));
    }

    // Runs the UI thread's messages, then counts the review requester's log lines that say msg.
    private static int logged(String msg) {
        // Log lines written by callbacks posted to the UI thread appear only after the looper is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReviewRequester")) {
            n += item.msg.equals(msg) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void coinSizeStepsAndIsSaved() {
        open(0);
        // Button 1 steps the coin size from 1 to 2, and the new value is saved as count.
        TestSupport.tapButton(screen, 1);
        assertEquals(2, scene.betAmount);
        assertEquals(2, saved().count);
    }

    @Test
    public void coinsStepAndAreSaved() {
        open(0);
        // Button 2 steps coins to 2, moves the pay table highlight to index 1, and saves gap as 2.
        TestSupport.tapButton(screen, 2);
        assertEquals(2, scene.step);
        assertEquals(1, scene.chart.highlightIndex);
        assertEquals(2, saved().gap);
    }

    @Test
    public void lockedGameRefusesTheDealWithAToast() throws InterruptedException {
        // Game 3 is locked for a fresh profile, so the deal is refused with a toast and no stake
        // is taken.
        open(3);
        TestSupport.tapButton(screen, 3);
        runUntil(() -> !scene.drawRequested);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(0x7f110135), ShadowToast.getTextOfLatestToast());
        assertEquals(0, scene.handState.bet);
        assertEquals(500000, credits());
    }
}
