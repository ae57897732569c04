/*
 * Drives GameScreen on the host and checks the GameScene the engine builds. ShadowGLSurfaceView
 * creates the GL surface and steps frames. Each test opens a game by index through TestSupport,
 * then either loads it fully or stops part way. It then reads scene fields: the pay-table chart,
 * the button slots, and the cards and held flags of handState. The pause tests link the screen to
 * the profile's save file: pausing writes the version and game index first, and resuming rebuilds
 * the scene from that file rather than from the application's selected index.
 */
package com.weldavel.videopokerclassicfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import app.chart.FontMetrics;
import app.chart.GameScene;
import app.chart.GameState;
import app.chart.PlayerProfile;
import app.chart.TextLabel;
import app.chart.TextMesh;
import cards.Card;
import game.ChartData;
import util.ItemNames;

import com.weldavel.game.Texture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import stubs.gl.ShadowGLSurfaceView;

/** The game screen on the host: loading, the table, holds, the pay table, pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Surface size given to createSurface; taps are made in this coordinate space.
     */
    static final int W = 480;
    static final int H = 800;
    GameApplication app;
    PlayerProfile profile;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        app = (GameApplication) RuntimeEnvironment.getApplication();
        // Creates and selects a profile whose balance and save file the tests read.
        profile = TestSupport.selectedProfile("Gl");
    }

    /**
     * Turns a hand into card ids for array comparison, with 0 for an empty slot, so a hand not yet
     * dealt equals new int[5].
     */
    static int[] ids(Card[] cards) {
        int[] ids = new int[cards.length];
        for (int i = 0; i < cards.length; i++) {
            ids[i] = cards[i] == null ? 0 : cards[i].id;
        }
        return ids;
    }

    @Test
    public void newGameLoadsAndShowsTheChosenGame() {
        ActivityController<GameScreen> controller = TestSupport.openGame(1);
        GameScreen screen = controller.get();
        ShadowGLSurfaceView.createSurface(screen.glView, W, H);
        // Three frames do not finish loading, which leaves progress strictly between 0 and 1.
        ShadowGLSurfaceView.drawFrames(screen.glView, 3);
        GameScene scene = screen.gameEngine.gameState;
        float progress = scene.loadProgress();
        assertTrue("loading bar part way", progress > 0 && progress < 1);
        assertFalse(screen.gameEngine.finished);

        // TestSupport.loaded keeps stepping until loading is done and returns the resulting scene.
        scene = TestSupport.loaded(screen);
        assertEquals(1f, scene.loadProgress(), 0f);
        assertTrue(((Texture) scene.background.texture).loaded);
        assertEquals("Deuces Wild", scene.payTable.getName());
        assertEquals(1, scene.selectedGame);
        assertTrue("pay table built", scene.chart.built);
        // The highlight index is the zero-based coin column, so 0 marks one coin, which matches
        // the profile's current bet.
        assertEquals("column of 1 coin", 0, scene.chart.highlightIndex);
        // handState.bet holds the phase of the hand, and 0 is the phase before any deal.
        assertEquals("stack of backs", 0, scene.handState.bet);
        assertArrayEquals(new int[5], ids(scene.handState.cards));
        for (int i = 0; i < 4; i++) {
            // Slots 0 to 3 are the buttons; each has a text mesh and starts active.
            assertNotNull("button label " + i, scene.columns.slots[i].card);
            assertTrue("button active " + i, scene.columns.slots[i].pressed);
        }
        assertTrue(shows(scene, 0, "MENU") && shows(scene, 3, "DEAL") && !shows(scene, 3, "DRAW"));
        for (int i = 0; i < 3; i++) {
            assertNotNull("HUD text " + i, scene.components.sprites[i]);
        }
        assertTrue("full screen per profile", (screen.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Each test ends paused, which also makes the screen write its save file.
        controller.pause();
    }

    @Test
    public void payTableRowsColumnsAndHighlight() {
        ActivityController<GameScreen> controller = TestSupport.openGame(0);
        GameScreen screen = controller.get();
        GameScene scene = TestSupport.load(screen);
        ChartData table = scene.payTable;
        int n = table.getHandCount();
        TextLabel[] labels = scene.chart.textMesh.labels.toArray(new TextLabel[0]);
        // Labels are laid out column by column: the n hand names first, then n payouts for each
        // coin count from 1 to 5.
        assertEquals("names and 5 columns", 6 * n, labels.length);
        for (int i = 0; i < n; i++) {
            int rank = table.getRank(i);
            assertEquals(ItemNames.getName(rank).toUpperCase(), labels[i].text);
            for (int coins = 1; coins <= 5; coins++) {
                // The payout for row i at c coins is label n * c + i; with n = 9, 2 coins and row
                // 0, that is label 18.
                assertEquals(Integer.toString(table.getPayout(rank, coins)), labels[n * coins + i].text);
            }
        }
        assertEquals("column of the profile's 1 coin", 0, scene.chart.highlightIndex);
        // Positions take 3 floats per vertex and colours take 4, so the colour buffer holds vertex
        // floats / 3 * 4.
        assertEquals("a colour for each shadow vertex", scene.chart.borderVertices.capacity() / 3 * 4,
                scene.chart.borderColors.capacity());
        controller.pause();
    }

    @Test
    public void holdTogglesAfterTheDeal() throws InterruptedException {
        ActivityController<GameScreen> controller = TestSupport.openGame(0);
        GameScreen screen = controller.get();
        GameScene scene = TestSupport.load(screen);
        // Slot 3 is DEAL; playTo then steps the screen until handState reaches phase 2, when holds
        // can be toggled.
        TestSupport.tapButton(screen, 3);
        GameState hand = TestSupport.playTo(screen, 2);
        TestSupport.tapCard(screen, 2);
        assertTrue(hand.held[2]);
        assertFalse(hand.held[0]);
        TestSupport.tapCard(screen, 2);
        assertFalse(hand.held[2]);
        // Between the cards nothing toggles.
        TestSupport.tap(screen, hand.startX + hand.holdDisplay.width + hand.spacing / 2, hand.startY + hand.holdDisplay.height / 2);
        assertArrayEquals(new boolean[5], hand.held);
        // The balance is kept in hundredths, so a one-coin stake takes 100 from 500000.
        assertEquals("stake taken", 500000 - 100, profile.data.startLine);
        // Slot 1 is inactive while a hand is in progress.
        assertFalse("no coin change in a hand", scene.columns.slots[1].pressed);
        controller.pause();
    }

    @Test
    public void pauseSavesTheHandAndANewSurfaceRestoresIt() throws Exception {
        ActivityController<GameScreen> controller = TestSupport.openGame(0);
        GameScreen screen = controller.get();
        TestSupport.load(screen);
        TestSupport.tapButton(screen, 3);
        GameState hand = TestSupport.playTo(screen, 2);
        TestSupport.tapCard(screen, 0);
        int[] cards = ids(hand.cards);
        boolean[] held = hand.held.clone();
        // The deck's read position is recorded so the resume check covers more than the visible
        // hand.
        int position = hand.hand.position;
        controller.pause();

        File save = app.getFileStreamPath(profile.saveFileName);
        assertTrue(save.exists());
        DataInputStream in = new DataInputStream(new FileInputStream(save));
        // The save begins with a version of 1, then the game index.
        assertEquals(1, in.readInt());
        assertEquals("game index", 0, in.readInt());
        in.close();

        controller.resume();
        // Loading again on the resumed surface rebuilds the scene, and the hand comes from the
        // save file.
        GameScene scene = TestSupport.load(screen);
        assertEquals("same phase", 2, scene.handState.bet);
        assertArrayEquals("same hand", cards, ids(scene.handState.cards));
        assertArrayEquals("same holds", held, scene.handState.held);
        assertEquals(position, scene.handState.hand.position);
        assertTrue(scene.handState.held[0]);
        assertTrue("DRAW", shows(scene, 3, "DRAW") && scene.columns.slots[3].pressed);
        controller.pause();
    }

    // Whether a button shows the text: its mesh is as wide as the text at its line height.
    static boolean shows(GameScene scene, int slot, String text) {
        TextMesh mesh = scene.columns.slots[slot].card;
        // Dividing the mesh width by its line height and scaling by 64 makes it comparable with
        // FontMetrics.measureText at any line height.
        return Math.round(mesh.width / mesh.lineHeight * 64) == FontMetrics.measureText(text);
    }

    @Test
    public void pauseDuringLoadingLeavesAValidSave() {
        ActivityController<GameScreen> controller = TestSupport.openGame(2);
        GameScreen screen = controller.get();
        ShadowGLSurfaceView.createSurface(screen.glView, W, H);
        // Two frames leave loading unfinished, so the pause happens mid-load.
        ShadowGLSurfaceView.drawFrames(screen.glView, 2);
        assertFalse(screen.gameEngine.finished);
        controller.pause();
        assertTrue(app.getFileStreamPath(profile.saveFileName).exists());

        // Changing the application's selected index shows that resume takes the game from the save
        // and not from this field.
        app.selectedIndex = 0;
        controller.resume();
        GameScene scene = TestSupport.load(screen);
        assertEquals("resumed game, not the hub's index", 2, scene.selectedGame);
        assertEquals("Bonus Poker", scene.payTable.getName());
        assertEquals(0, scene.handState.bet);
        // A save made before the deal restores an empty hand at phase 0.
        assertNull(scene.handState.cards[0]);
        controller.pause();
    }
}
