/*
 * Drives a GameScreen under Robolectric the way a player would. A test calls resetStatics first,
 * then selectedProfile and openGame. Then load gives the GL surface a size and draws frames until
 * the engine reports finished. The tap helpers turn GL points, measured up from the bottom, into
 * touch events, and playTo keeps drawing frames until the hand's bet field equals the wanted
 * phase.
 */
package com.weldavel.videopokerclassicfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import app.chart.GameScene;
import app.chart.GameState;
import app.chart.PlayerProfile;
import app.chart.ProfileStore;
import app.rewards.AdCache;
import app.rewards.CompatWrapper;
import app.telvozo.AdLoader;
import app.telvozo.AnalyticsHelper;
import app.telvozo.HouseAd;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.gl.ShadowGLSurfaceView;

/**
 * Shared test helpers: clears the process-wide statics between Robolectric tests,
 * adds a profile as the main menu would, and opens, loads and taps the game screen.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Statics outlive a single test in the same JVM, so cached instances, the ad loader's future
     * and the stubbed ad, consent and analytics state are cleared; skip this and a later test
     * reuses an earlier test's objects.
     */
    public static void resetStatics() {
        CompatWrapper.instance = null;
        CompatWrapper.fromActivityInstance = null;
        AdCache.instance = null;
        HouseAd.cachedKidMode = null;
        HouseAd.cached = null;
        AnalyticsHelper.instance = null;
        AdLoader.future = null;
        // Back to the stub's default, where every rewarded load fails with no fill.
        RewardedAd.setTestFill(false);
        UserMessagingPlatform.reset();
        FirebaseAnalytics.reset();
    }

    // A new profile, saved, added to the index and selected.
    public static PlayerProfile selectedProfile(String name) {
        // Works only when the test application is a GameApplication whose profileStore.assets
        // holds a ProfileStore; otherwise the casts throw ClassCastException.
        ProfileStore store = (ProfileStore) ((GameApplication) RuntimeEnvironment.getApplication()).profileStore.assets;
        PlayerProfile profile = new PlayerProfile(store, name);
        profile.save();
        store.profiles.add(profile);
        // The new profile is the last entry, so with two profiles already stored the index becomes
        // 2.
        store.selectedIndex = store.profiles.size() - 1;
        store.saveProfiles();
        return profile;
    }

    // As the hub starts a new game: the chosen index, no save.
    public static ActivityController<GameScreen> openGame(int game) {
        ((GameApplication) RuntimeEnvironment.getApplication()).selectedIndex = game;
        // The index must be set before setup(), which runs create, start and resume in one go.
        return Robolectric.buildActivity(GameScreen.class).setup();
    }

    // A new GL surface, then frames until loading has finished.
    public static GameScene load(GameScreen screen) {
        ShadowGLSurfaceView.createSurface(screen.glView, 480, 800);
        return loaded(screen);
    }

    // Frames until loading has finished and the first timed frames ran.
    public static GameScene loaded(GameScreen screen) {
        // At most 300 single frames, stopping as soon as the engine is finished.
        for (int i = 0; i < 300 && !screen.gameEngine.finished; i++) {
            ShadowGLSurfaceView.drawFrames(screen.glView, 1);
        }
        assertTrue("loading finishes", screen.gameEngine.finished);
        ShadowGLSurfaceView.drawFrames(screen.glView, 3);
        // Runs whatever the frames or the stubs posted to the main looper, such as ad results,
        // before the scene is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.gameEngine.gameState;
    }

    // A tap as the finger gives it: screen y runs down, glY up from the bottom.
    public static void tap(GameScreen screen, float x, float glY) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up use the same point, so the view sees a tap with no movement; with baseY
            // 800 and glY 100 the event's y is 700.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, screen.gameEngine.gameState.baseY - glY, 0);
            screen.glView.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    // Taps the button of slot 0-3 in the bottom bar.
    public static void tapButton(GameScreen screen, int slot) {
        GameScene scene = screen.gameEngine.gameState;
        // Centre of the slot's column: slot 2 with a column width of 120 gives x = 300.
        tap(screen, (slot + 0.5f) * scene.columns.width, scene.columns.height / 2);
    }

    // Taps the middle of card 0-4 of the hand.
    public static void tapCard(GameScreen screen, int card) {
        GameState hand = screen.gameEngine.gameState.handState;
        // With startX 20, width 80, spacing 10 and card 3, x = 20 + 3 * 90 + 40 = 330.
        float x = hand.startX + card * (hand.holdDisplay.width + hand.spacing) + hand.holdDisplay.width / 2;
        tap(screen, x, hand.startY + hand.holdDisplay.height / 2);
    }

    // Frames until the hand reaches the phase (2 after the deal's reveal, 4 after the draw).
    public static GameState playTo(GameScreen screen, int phase) throws InterruptedException {
        GameState hand = screen.gameEngine.gameState.handState;
        // Up to 500 frames with a 10 ms sleep after each, so at least five seconds of wall-clock
        // time pass before the assert below fails.
        for (int i = 0; i < 500 && hand.bet != phase; i++) {
            ShadowGLSurfaceView.drawFrames(screen.glView, 1);
            Thread.sleep(10);
        }
        assertEquals(phase, hand.bet);
        shadowOf(Looper.getMainLooper()).idle();
        return hand;
    }
}
