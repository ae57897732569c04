/*
 * Tests ProfileHome, the hub for the selected profile. It covers the header, the resume button,
 * the game list with its reward row, the free-credit refill and the profile options. The hub reads
 * the profile the store has selected. It reads only the version and game index from the save file,
 * to decide whether to show the resume button and how to label it. The game list is a
 * RecyclerView, and its rows are checked through view holders after a forced layout pass. Every
 * action in the profile options needs a positive confirmation before it renames, deletes or clears
 * statistics.
 */
package com.weldavel.videopokerclassicfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.ButtonViewHolder;
import app.chart.GameItemAdapter;
import app.chart.GameViewHolder;
import app.chart.PlayerProfile;
import app.chart.PokerGame;
import app.chart.ProfileStore;
import app.rewards.RewardState;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.DataOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The profile hub (unlocking games is in the ads tests). */
@RunWith(RobolectricTestRunner.class)
public class ProfileHomeTest {
    private GameApplication app;
    private ProfileStore store;
    private PlayerProfile profile;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        app = (GameApplication) RuntimeEnvironment.getApplication();
        store = (ProfileStore) app.profileStore.assets;
        // Every test starts with one selected profile holding 500000; its save and stats file
        // names come from saveFileName and fileName.
        profile = TestSupport.selectedProfile("Ann");
    }

    private ProfileHome launch() {
        ProfileHome home = Robolectric.buildActivity(ProfileHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** A save as GameScreen writes it; ProfileHome reads only the version and the game. */
    private void writeSave(int game) throws Exception {
        DataOutputStream out = new DataOutputStream(app.openFileOutput(profile.saveFileName, 0));
        // Version 1 first, then the game index.
        out.writeInt(1);
        out.writeInt(game);
        out.close();
    }

    private void click(View view) {
        view.performClick();
        // A click may post work such as a dialog, and idling runs it before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog profileOptions(ProfileHome home) {
        click(home.findViewById(R.id.gameStats));
        // The options dialog is found with ShadowDialog, and its actions are found by view id.
        return ShadowDialog.getLatestDialog();
    }

    private void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The list's row at position, after a layout pass on a screen tall enough for all rows. */
    private RecyclerView.ViewHolder row(ProfileHome home, int position) {
        RecyclerView list = home.findViewById(R.id.gameContainer);
        // RecyclerView binds only the rows that fit. A 1000 by 20000 layout makes room for all 13
        // rows; without it, positions off screen return no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void hubShowsNameCreditsAndResumeOnlyWithSave() throws Exception {
        ProfileHome home = launch();
        assertEquals("Ann", ((TextView) home.findViewById(R.id.profileHint)).getText().toString());
        // Credits are shown with a thousands separator, so 500000 appears as 5,000.
        assertTrue(((TextView) home.findViewById(R.id.profileDate)).getText().toString().contains("5,000"));
        // There is no save file yet, so the resume button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.playResume).getVisibility());

        writeSave(1);
        home = launch();
        Button resume = home.findViewById(R.id.playResume);
        assertEquals(View.VISIBLE, resume.getVisibility());
        // The label takes the game name from the index in the save, and index 1 gives Deuces Wild.
        assertEquals("Resume previous \"Deuces Wild\" game.", resume.getText().toString());
    }

    @Test
    public void invalidSelectionFinishes() {
        store.selectedIndex = -1;
        // An index of -1 selects no profile, so the hub finishes at once.
        assertTrue(launch().isFinishing());
    }

    @Test
    public void freeGamesThenRewardRowThenLockedRows() {
        ProfileHome home = launch();
        GameItemAdapter adapter = (GameItemAdapter) ((RecyclerView) home.findViewById(R.id.gameContainer)).getAdapter();
        // The 12 games plus one reward row make 13 items.
        assertEquals(13, adapter.getItemCount());
        assertEquals("Jacks or Better", ((GameViewHolder) row(home, 0)).titleView.getText().toString());
        for (int i = 0; i < 3; i++) {
            // The first three games are free, and their rows accept taps.
            assertTrue(((PokerGame) adapter.items.get(i)).enabled);
            assertTrue(row(home, i).itemView.isClickable());
        }
        // The reward row sits at position 3, between the free games and the locked ones.
        assertTrue(adapter.items.get(3) instanceof RewardState);
        ButtonViewHolder reward = (ButtonViewHolder) row(home, 3);
        assertTrue(reward.actionButton.isEnabled());
        assertEquals("Watch a short video to unlock all games for 24 hours.", reward.infoView.getText().toString());
        for (int i = 4; i < 13; i++) {
            PokerGame game = (PokerGame) adapter.items.get(i);
            assertFalse(game.enabled);
            View view = row(home, i).itemView;
            assertFalse(view.isClickable());
            // Locked rows take no click and start no activity.
            assertFalse(view.performClick());
        }
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rewardRowShowsLoadingAndNoAdStates() {
        ProfileHome home = launch();
        home.rewardState = new RewardState(1);
        // populateView rebuilds the list after the reward state is replaced, so the row's holder
        // must be fetched again.
        home.populateView();
        ButtonViewHolder reward = (ButtonViewHolder) row(home, 3);
        // State 1 is loading, and the button is disabled.
        assertFalse(reward.actionButton.isEnabled());
        assertEquals("Loading video\u2026", reward.infoView.getText().toString());

        home.rewardState = new RewardState(2);
        home.populateView();
        reward = (ButtonViewHolder) row(home, 3);
        // State 2 has no ad, but the button stays enabled so it can be tried again.
        assertTrue(reward.actionButton.isEnabled());
        assertEquals("No video available right now. Try again later.", reward.infoView.getText().toString());
    }

    @Test
    public void unreadableSaveOffersFirstGame() throws Exception {
        // An empty save file cannot be read; the hub falls back to game 0 and still shows the
        // button.
        app.openFileOutput(profile.saveFileName, 0).close();
        Button resume = launch().findViewById(R.id.playResume);
        assertEquals("Resume previous \"Jacks or Better\" game.", resume.getText().toString());
    }

    @Test
    public void freeGameRowDeletesSaveAndStartsGame() throws Exception {
        writeSave(0);
        ProfileHome home = launch();
        click(row(home, 2).itemView);
        // Starting a new game deletes the old save and stores the chosen index in the application.
        assertFalse(app.getFileStreamPath(profile.saveFileName).exists());
        assertEquals(2, app.selectedIndex);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GameScreen.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void resumeStartsGameScreen() throws Exception {
        writeSave(3);
        ProfileHome home = launch();
        click(home.findViewById(R.id.playResume));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GameScreen.class.getName(), started.getComponent().getClassName());
        // Resume keeps the save file so that GameScreen can read it.
        assertTrue(app.getFileStreamPath(profile.saveFileName).exists());
    }

    @Test
    public void freeCreditsRefillAfterTheAd() {
        RewardedAd.setTestFill(true);
        profile.data.startLine = 100;
        profile.save();
        ProfileHome home = launch();
        home.findViewById(R.id.startActivity).performClick();
        // Credits change only after queued main-looper work runs, not during the click itself.
        assertEquals("not while the ad shows", 100, profile.data.startLine);
        shadowOf(Looper.getMainLooper()).idle();
        // The balance is refilled to the starting 500000, shown as 5,000, and written to the
        // store's files.
        assertEquals(500000, profile.data.startLine);
        assertTrue(((TextView) home.findViewById(R.id.profileDate)).getText().toString().contains("5,000"));
        assertEquals(500000, new ProfileStore(app).profiles.get(0).data.startLine);
    }

    @Test
    public void renameFromProfileOptions() {
        ProfileHome home = launch();
        click(profileOptions(home).findViewById(R.id.renameProfileButton));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("Ann", input.getText().toString());
        input.setText("Bob");
        confirm();
        assertEquals("Bob", ((TextView) home.findViewById(R.id.profileHint)).getText().toString());
        // The new name replaces the header text and is written to the profile data.
        assertEquals("Bob", new ProfileStore(app).profiles.get(0).data.views);
    }

    @Test
    public void deleteFromProfileOptionsClosesHub() {
        ProfileHome home = launch();
        click(profileOptions(home).findViewById(R.id.deleteProfileButton));
        confirm();
        // Deleting the profile leaves nothing selected, so the hub finishes.
        assertTrue(home.isFinishing());
        assertTrue(store.profiles.isEmpty());
        assertEquals(-1, store.selectedIndex);
        assertFalse(app.getFileStreamPath(profile.fileName).exists());
        assertTrue(new ProfileStore(app).profiles.isEmpty());
    }

    @Test
    public void clearStatisticsKeepsProfile() throws Exception {
        for (int i = 0; i < 12; i++) {
            // A stats file is created for each index from 0 to 11, so the clearing can be checked
            // across all of them.
            app.openFileOutput(profile.fileName + "_stats_" + i, 0).close();
        }
        ProfileHome home = launch();
        click(profileOptions(home).findViewById(R.id.clearStatsButton));
        confirm();
        for (int i = 0; i < 12; i++) {
            assertFalse(new File(app.getFilesDir(), profile.fileName + "_stats_" + i).exists());
        }
        assertFalse(home.isFinishing());
        assertEquals(1, new ProfileStore(app).profiles.size());
        // Clearing statistics keeps the profile's own data file and its place in the store.
        assertTrue(app.getFileStreamPath(profile.fileName).exists());
    }
}
