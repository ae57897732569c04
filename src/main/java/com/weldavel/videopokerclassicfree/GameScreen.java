/*
 * Hosts the running card game. On creation it checks that the application has a selected profile,
 * then wires a LoopController to the OpenGL view, a renderer, a touch listener and two
 * ItemControllers. Game messages arrive through gameHandler and UI messages through uiHandler,
 * both on the main looper. On resume it restarts rendering and applies window flags from the game
 * state. On pause it stops the game loop thread and writes the current game to the profile's save
 * file, which ProfileHome reads back to offer a resume.
 */
package com.weldavel.videopokerclassicfree;

import app.dialogs.GamePicker;

import app.messaging.MessageHandler;

import app.chart.BaseSmartAdActivity;
import app.chart.CardSelectFilter;
import app.chart.CardTouchListener;
import app.chart.GameRenderer;
import app.chart.GameScene;
import app.chart.ItemController;
import app.chart.LoopController;
import app.chart.PlayerProfile;
import app.chart.ProfileFlags;
import app.chart.ProfileStore;
import app.chart.ScreenAction;
import app.chart.ScreenMessageHandler;
import app.chart.BetTotals;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @noinspection deprecation
 */
public class GameScreen extends BaseSmartAdActivity {

    // OpenGL rendering view.
    public GLSurfaceView glView;

    // Game engine (handles the interaction between the model and the view).
    public LoopController gameEngine;

    // Field to signal when the selected game profile is invalid and cannot
    // be resumed/continued.
    public boolean invalidProfile;

    public GamePicker gamePicker;

    // Input controllers bound to the game engine.
    public ItemController primaryInput;

    public ItemController secondaryInput;

    /**
     * Custom message handler for receiving UI related messages.
     */
    public final ScreenMessageHandler uiHandler = new ScreenMessageHandler(this, Looper.getMainLooper());

    /**
     * Custom message handler for receiving game related messages.
     */
    public final MessageHandler gameHandler;

    /**
     * Custom touch listener to forward touch events to the system.
     */
    public final CardTouchListener touchListener = new CardTouchListener(this);

    public static final int DEFAULT_FLAGS = 0;

    public GameScreen() {
        super();
        ScreenAction handlerCallback = new ScreenAction(this, 0);
        // The game handler posts to the main looper through a ScreenAction bound to this activity
        // with code 0.
        this.gameHandler = new MessageHandler(Looper.getMainLooper(), handlerCallback);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Android requires requestWindowFeature to run before setContentView; called afterwards,
        // it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_game_screen);

        GameApplication app = (GameApplication) getApplication();
        // The profile is valid only if the application, its profile store, the store's assets and
        // a non-negative selected index are all present. Any missing piece sets invalidProfile,
        // which leaves the engine and views null and makes onResume finish the activity.
        invalidProfile = !(
            (app != null && app.profileStore != null) &&
            app.profileStore.assets != null &&
            ((ProfileStore) app.profileStore.assets).selectedIndex >= 0
        );

        if (!invalidProfile) {
            CardSelectFilter filter = new CardSelectFilter(this);

            // The same gameHandler fills both of the first two handler arguments.
            gameEngine = new LoopController(gameHandler, gameHandler, uiHandler, filter);
            glView = (GLSurfaceView) findViewById(R.id.surfaceView);

            glView.setRenderer(new GameRenderer(gameEngine, getApplicationContext()));
            glView.setOnTouchListener(touchListener);

            primaryInput = new ItemController(gameEngine, this, gameHandler);
            // Only the primary controller is given gameHandler.
            secondaryInput = new ItemController(gameEngine, this);
        }
    }

    /**
     * This is called only from onResume on a valid profile, so gameEngine is set. A null game
     * state or null flags leaves the window untouched.
     */
    public final void updateWindowFlags() {

        final ProfileFlags flags;
        if (gameEngine.gameState == null) {
            flags = null;
        } else {
            flags = gameEngine.gameState.flags;
        }
        if (flags != null) {
            Window window = getWindow();
            // Each branch adds one flag and clears its opposite, so this method never leaves
            // FULLSCREEN and FORCE_NOT_FULLSCREEN set together.
            if (flags.soundOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (invalidProfile) {
            finish();
        } else {
            glView.onResume();
            updateWindowFlags();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public final void onPause() {
        super.onPause();
        // With no engine or semaphore nothing is saved, but the GL view is still paused below.
        if (this.gameEngine != null && this.gameEngine.semaphore != null) {
            // Saving the selected profile and writing stop state 2 both happen while holding the
            // engine's semaphore. It is released before the wait, so the waiting loop does not
            // hold it.
            this.gameEngine.semaphore.acquireUninterruptibly();
            if (this.gameEngine.gameState != null) {
                this.gameEngine.gameState.profileStore.saveSelected();
            }
            // Ask the game loop to stop
            this.gameEngine.state = 2;

            this.gameEngine.semaphore.release();
            // This polls until the loop thread has ended, so the game state stays still while the
            // save file below is written. A null thread ends the wait at once.
            while (this.gameEngine.thread != null && this.gameEngine.thread.isAlive()) {
                try {
                    Thread.sleep(0);
                } catch (InterruptedException ignored) {
                }
            }
            if (this.gameEngine.gameState != null) {
                GameScene gameState = this.gameEngine.gameState;
                gameState.view.refresh();
                ProfileStore profileStore = gameState.profileStore;
                profileStore.saveSelected();
                // The file name comes from the profile at the store's selected index.
                String saveFileName = ((PlayerProfile) profileStore.profiles.get(profileStore.selectedIndex)).saveFileName;

                try {
                    FileOutputStream f = gameState.context.openFileOutput(saveFileName, Context.MODE_PRIVATE);
                    DataOutputStream s = new DataOutputStream(f);
                    // The file holds version 1, the game index, winnings, step and round count,
                    // then the hand state, then a stats block with its own version 1, hands
                    // played, hands won and a long total. ProfileHome reads the first two ints to
                    // label its Resume button. Closing s also closes f.
                    try (s) {
                        s.writeInt(1);
                        s.writeInt(gameState.selectedGame);
                        s.writeInt(gameState.winnings);
                        s.writeInt(gameState.step);
                        s.writeInt(gameState.roundCount);
                        gameState.handState.writeState(s);
                        BetTotals stats = (BetTotals) gameState.stats.sessionTotals;
                        s.writeInt(1);
                        s.writeInt(stats.handsPlayed);
                        s.writeInt(stats.handsWon);
                        s.writeLong(stats.totalWinnings);
                        s.flush();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } catch (FileNotFoundException ignored) {
                }
            }
        }
        // The GL view exists only for a valid profile, and it is paused last, after the save.
        if (this.glView != null) {
            this.glView.onPause();
        }
    }

}
