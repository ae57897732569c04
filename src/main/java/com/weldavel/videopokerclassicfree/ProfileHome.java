/*
 * Hub screen for the selected profile. It shows the profile's name and credits, offers a Resume
 * button when a save file exists, and lists the available games in a RecyclerView. onCreate checks
 * for a selected profile and wires the buttons, and onResume either finishes the activity or
 * rebuilds the view through populateView. handleEvent receives either a chosen PokerGame, which
 * discards the save and starts GameScreen, or a RewardState, which starts a reward load and chains
 * its success, error and completion handlers.
 */
package com.weldavel.videopokerclassicfree;

import core.ActionCallback;
import app.chart.BaseSmartAdActivity;
import app.chart.FontMetrics;
import app.chart.GameFilter;
import app.chart.GameItemAdapter;
import app.chart.PlayerProfile;
import app.chart.PokerGame;
import app.chart.ProfileMenuClickListener;
import app.chart.ProfileStore;
import app.chart.ScrollAnchor;

import game.ChartData;

import app.rewards.AdCache;
import app.rewards.RewardCompletionHandler;
import app.rewards.RewardErrorHandler;
import rewards.RewardEventListener;
import app.rewards.RewardState;

import app.ui.DeferredTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

/**
 * The game hub, where a game can be picked or the previous game
 * can be continued by tapping the Resume button.
 *
 * @see GameScreen
 */
public class ProfileHome extends BaseSmartAdActivity implements RewardEventListener, app.rewards.RefreshWidgets {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * This is set in onCreate when no profile is selected, and onResume then finishes instead of
     * populating.
     */
    public boolean failedToLoad;

    public Context appContext;

    /**
     * The three listeners differ only by code, and onCreate binds them as 0 to startActivity, 1 to
     * playResume and 2 to gameStats.
     */
    public final ProfileMenuClickListener onNewGameClick =
            new ProfileMenuClickListener(this, 0);

    public final ProfileMenuClickListener onResumeClick =
            new ProfileMenuClickListener(this, 1);

    public final ProfileMenuClickListener onStatsClick =
        new ProfileMenuClickListener(this, 2);

    @Override
    public final void handleEvent(Object eventParams) {
        Object value = eventParams;
        // Only PokerGame and RewardState events are handled; any other object throws below.
        if (value instanceof PokerGame) {
            PokerGame game;
            Intent gameScreen;

            game = (PokerGame)value;
            final GameApplication application = (GameApplication) getApplication();
            final ProfileStore store = (ProfileStore) application.profileStore.assets;
            final PlayerProfile usedProfile = (PlayerProfile) store.profiles.get(store.selectedIndex);
            // Starting a game discards the saved one
            ProfileStore profileStore = usedProfile.store;
            final String saveFileName = usedProfile.saveFileName;
            final Context baseContext = profileStore.context;
            // The save is deleted before launch, so on return populateView hides Resume unless
            // GameScreen's onPause has written a new save.
            baseContext.deleteFile(saveFileName);

            // The game GameScreen is to start
            application.selectedIndex = game.index;

            gameScreen = new Intent();
            gameScreen.setClass(getApplicationContext(), GameScreen.class);
            this.startActivity(gameScreen);
            return;
        }
        if (!(value instanceof RewardState)) {
            throw new RuntimeException("Not implemented");
        }
        // The test is on the current rewardState field, not on the event. While its code is 1, a
        // repeated event does nothing until the code changes.
        if (rewardState.code != 1) {
            rewardState = new RewardState(1);
            // Widgets are refreshed as soon as the state is set to 1, before the load chain
            // starts.
            refreshWidgets();
            AdCache adCache = getAdManager();
            CompletableFuture future = new CompletableFuture<>();
            // The future completes only after adCache.loadFuture; the chain then handles success,
            // failure and final completion in that order.
            DeferredTask task = new DeferredTask(adCache, 2, future);
            adCache.loadFuture.thenRun(task);
            future.thenAccept(new ActionCallback(this, 2))
                    .exceptionally(new RewardErrorHandler(this))
                    .whenComplete(new RewardCompletionHandler(this));
        }
    }

    public final void populateView() {
        final GameApplication application = (GameApplication) getApplication();
        final FontMetrics profileHolder = application.profileStore;
        final ProfileStore profileStore = (ProfileStore) profileHolder.assets;
        // This expects selectedIndex to be within the profile list, but onCreate's check only
        // ensures it is not negative.
        final PlayerProfile currentProfile = (PlayerProfile) profileStore.profiles.get(profileStore.selectedIndex);
        final TextView hint = (TextView) findViewById(R.id.profileHint);
        hint.setText((String) currentProfile.data.views);

        final TextView creditsView = findViewById(R.id.profileDate);
        final ArrayList profileList = profileStore.profiles;
        final ScrollAnchor data = ((PlayerProfile) profileList.get(profileStore.selectedIndex)).data;
        creditsView.setText(PlayerProfile.creditText(data.startLine));

        final int selectedIndex = profileStore.selectedIndex;
        final PlayerProfile selectedProfile = (PlayerProfile) profileList.get(selectedIndex);
        final String saveFileName = selectedProfile.saveFileName;

        final Context baseContext = profileStore.context;
        // The file's existence is checked through the store's context, while it is read below
        // through the application context.
        final boolean hasSave = baseContext.getFileStreamPath(saveFileName).exists();
        final Button resume = (Button) findViewById(R.id.playResume);
        if (hasSave) {
            int savedGameIndex;

            final Context applicationContext = getApplicationContext();
            final int selectIndex = profileStore.selectedIndex;
            final PlayerProfile profile = (PlayerProfile) profileList.get(selectIndex);
            // Stays -1 when the file cannot be opened or read, and ChartData.lookup then receives
            // -1.
            savedGameIndex = -1;
            final String fileName = profile.saveFileName;
            try {
                final FileInputStream f = applicationContext.openFileInput(fileName);
                final DataInputStream s = new DataInputStream(f);
                // Closing f ends the read. s only wraps f, so it needs no separate close.
                try (f) {
                    // Skip the save format version, then read the game type
                    s.readInt();
                    // This matches GameScreen's save layout, in which the game index is the second
                    // int.
                    savedGameIndex = s.readInt();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (FileNotFoundException ex) {
                // treat as non existent
            }

            final ChartData game = ChartData.lookup(savedGameIndex);
            final String gameName = game.getName();
            final String text = "Resume previous \"" + gameName + "\" game.";
            resume.setText(text);
            resume.setVisibility(View.VISIBLE);
        } else {
            resume.setVisibility(View.GONE);
        }

        final Collection games = PokerGame.createGameList(isExtraGamesUnlocked());
        // The list order is the GameFilter(1) games, then the rewardState entry, then the
        // GameFilter(2) games.
        final List notPro = (List) games.stream().filter(new GameFilter(1)).collect(Collectors.toList());
        final List pro = (List) games.stream().filter(new GameFilter(2)).collect(Collectors.toList());

        // For example, with 3 games passing GameFilter(1) and 2 passing GameFilter(2), the list
        // holds 6 items: games at positions 0 to 2, the reward entry at 3, and games at 4 and 5.
        final ArrayList allPages = new ArrayList<>(13);
        allPages.addAll(notPro);
        final boolean isEmptyPro = pro.isEmpty();
        // The rewardState entry is added only when the second group has at least one game.
        if (!isEmptyPro) {
            // With an empty second group, the list holds only the first group's games.
            allPages.add(rewardState);
        }
        allPages.addAll(pro);
        final GameItemAdapter adapter = new GameItemAdapter(allPages, this);

        final RecyclerView list = (RecyclerView) findViewById(R.id.gameContainer);
        // A new adapter is built and attached on every populateView call.
        list.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_games_home);

        final GameApplication application = (GameApplication) getApplication();
        appContext = getApplicationContext();
        // This applies the same validity test as GameScreen: the application, its store, the
        // assets and a non-negative selected index must all be present.
        failedToLoad = !(application != null &&
            application.profileStore != null &&
            application.profileStore.assets != null &&
            ((ProfileStore) application.profileStore.assets).selectedIndex >= 0);

        // When loading fails, no listeners or layout manager are set, and onResume finishes the
        // activity before any of them would be needed.
        if (!failedToLoad) {
            findViewById(R.id.gameStats).setOnClickListener(onStatsClick);
            findViewById(R.id.startActivity).setOnClickListener(onNewGameClick);
            findViewById(R.id.playResume).setOnClickListener(onResumeClick);

            RecyclerView gameContainer = (RecyclerView) findViewById(R.id.gameContainer);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            gameContainer.setLayoutManager(layoutManager);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        if (failedToLoad) {
            this.finish();
        } else {
            // Running on every resume keeps the credits, the Resume button and the game list in
            // step with changes made while away, such as a save written by GameScreen.
            populateView();
        }
    }

}
