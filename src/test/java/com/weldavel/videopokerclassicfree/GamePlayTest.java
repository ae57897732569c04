package com.weldavel.videopokerclassicfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.ToneGenerator;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.chart.CardTable;
import app.chart.GameScene;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import stubs.gl.ShadowGLSurfaceView;

/** Jobs J23-J27 and J35 on the game screen, tapped through its touch listener, real frames. */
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
        profile = TestSupport.selectedProfile("Tester");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause();
        }
    }

    // Opens a new game and runs frames until it is loaded and the game has started.
    private void open(int game) throws InterruptedException {
        app.selectedIndex = game;
        controller = Robolectric.buildActivity(GameScreen.class).setup();
        screen = controller.get();
        ShadowGLSurfaceView.createSurface(screen.glView, 480, 800);
        scene = screen.gameEngine.gameState;
        runUntil(() -> screen.gameEngine.finished && !scene.gameChangeRequested);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Reads game state under the semaphore, between two logic frames.
    private boolean check(BooleanSupplier condition) {
        Semaphore semaphore = screen.gameEngine.semaphore;
        semaphore.acquireUninterruptibly();
        try {
            return condition.getAsBoolean();
        } finally {
            semaphore.release();
        }
    }

    private void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!check(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowGLSurfaceView.drawFrames(screen.glView, 1);
            Thread.sleep(5);
        }
    }

    private void tap(int slot) {
        CardTable buttons = scene.columns;
        float x = buttons.slots[slot].left + buttons.width / 2;
        float y = scene.baseY - buttons.height / 2;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            screen.glView.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private int credits() {
        return profile.data.startLine;
    }

    private static ScrollAnchor saved() {
        return new ProfileStore(RuntimeEnvironment.getApplication()).profiles.get(0).data;
    }

    // DEAL, then wait for the reveal to end in phase 2.
    private void deal() throws InterruptedException {
        tap(3);
        runUntil(() -> scene.handState.bet == 2);
    }

    @Test
    public void dealTakesTheStakeAndDealsFiveCards() throws InterruptedException {
        open(0);
        tap(3);
        runUntil(() -> !scene.drawRequested);
        assertTrue(check(() -> scene.handState.bet == 1));
        assertEquals(500000 - 100, credits());
        HashSet<Integer> ids = new HashSet<>();
        for (Card card : scene.handState.cards) {
            assertNotNull(card);
            ids.add(card.id);
        }
        assertEquals(5, ids.size());
        runUntil(() -> scene.handState.bet == 2);
    }

    @Test
    public void drawPaysTheWinAndRecordsStatistics() throws InterruptedException {
        open(0);
        deal();
        // Not while a hand is in play.
        tap(1);
        assertEquals(1, scene.betAmount);
        // Stack the deck so that the five replacements make a royal flush of a suit not dealt.
        check(() -> {
            Deck deck = scene.handState.hand;
            int suit = 0;
            while (dealt(suit)) {
                suit++;
            }
            for (int k = 0; k < 5; k++) {
                Card royal = null;
                for (Card card : deck.cards) {
                    if (card.id == suit * 13 + (k == 0 ? 1 : 9 + k)) {
                        royal = card;
                    }
                }
                Collections.swap(deck.cards, deck.position + k, deck.cards.indexOf(royal));
            }
            return true;
        });
        tap(3);
        runUntil(() -> scene.handState.bet == 4);
        assertTrue(check(() -> scene.handState.handIndex == 8 && scene.winnings == 800));
        assertEquals(500000 - 100 + 800 * 100, credits());
        assertEquals(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,
                ShadowToneGenerator.getPlayedTones().get(ShadowToneGenerator.getPlayedTones().size() - 1).type());
        assertEquals(1, scene.stats.sessionTotals.handsWon);
        assertEquals(800L, scene.stats.allTotals.totalWinnings);
        assertEquals(8, scene.stats.history.getFirst().handId);
        assertEquals(1, scene.stats.history.getFirst().streak);
        assertTrue(app.getFileStreamPath(profile.fileName + "_stats_0").exists());
    }

    private boolean dealt(int suit) {
        for (Card card : scene.handState.cards) {
            if (card.suit == suit && (card.rank == 1 || card.rank >= 10)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void coinSizeStepsAndIsSaved() throws InterruptedException {
        open(0);
        tap(1);
        assertEquals(2, scene.betAmount);
        assertEquals(2, saved().count);
    }

    @Test
    public void coinsStepAndAreSaved() throws InterruptedException {
        open(0);
        tap(2);
        assertEquals(2, scene.step);
        assertEquals(1, scene.chart.highlightIndex);
        assertEquals(2, saved().gap);
    }

    @Test
    public void lockedGameRefusesTheDealWithAToast() throws InterruptedException {
        open(3);
        tap(3);
        runUntil(() -> !scene.drawRequested);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(0x7f110135), ShadowToast.getTextOfLatestToast());
        assertEquals(0, scene.handState.bet);
        assertEquals(500000, credits());
    }
}
