/*
 * Robolectric tests of the game screen's in-game menu and the dialogs it opens. Each test opens
 * game 0 for a freshly selected profile and drives the UI as a user would: the menu button opens a
 * bottom sheet, an item is picked, and views in the resulting dialog are found by type and order
 * or by their label. Frames are drawn by hand through ShadowGLSurfaceView so the game logic
 * advances, and the main looper is drained after each step so that posted work and new dialogs
 * exist before the assertions run.
 */
package com.weldavel.videopokerclassicfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.chart.BetTotals;
import app.chart.GameScene;
import app.chart.PlayerProfile;
import app.chart.ProfileFlags;
import app.chart.ProfileStore;
import app.chart.ScreenMessageHandler;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.gl.ShadowGLSurfaceView;

/** The in-game menu and its dialogs: change game, options, statistics, refills, privacy. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
    GameApplication app;
    PlayerProfile profile;
    ActivityController<GameScreen> controller;
    GameScreen screen;
    GameScene scene;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        app = (GameApplication) RuntimeEnvironment.getApplication();
        profile = TestSupport.selectedProfile("Menu");
        // Opens game index 0, the game every test here starts in.
        controller = TestSupport.openGame(0);
        screen = controller.get();
        scene = TestSupport.load(screen);
    }

    // Stops the logic thread.
    @After
    public void tearDown() {
        controller.pause();
    }

    void frames(int n) {
        // Frames advance the game, and draining the looper afterwards lets dialogs raised by those
        // frames appear, which the out-of-credits test relies on.
        ShadowGLSurfaceView.drawFrames(screen.glView, n);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // MENU, then the items of the bottom sheet.
    ViewGroup openMenu() {
        // Button 0 opens the sheet.
        TestSupport.tapButton(screen, 0);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The latest dialog must be the bottom sheet and must be showing; its entries are the
        // children of sheet_container, in menu order.
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        return sheet.findViewById(R.id.sheet_container);
    }

    void pick(int item) {
        // A fresh sheet is opened on every call, so pick can be repeated; the privacy entry, when
        // present, comes last, so indices 0 to 3 stay stable.
        openMenu().getChildAt(item).performClick();
        idle();
    }

    static <T extends View> T find(View view, Class<T> type, int skip) {
        // A one-element array, so the countdown is shared across the whole recursive walk.
        int[] left = {skip};
        return find(view, type, left);
    }

    static <T extends View> T find(View view, Class<T> type, int[] left) {
        // The search is depth-first and pre-order; because of &&, left[0] counts down only on a
        // type match, so skip 0 returns the first match and skip 2 the third.
        if (type.isInstance(view) && left[0]-- == 0) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when the tree runs out while matches are still left to skip.
        return null;
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Each index restarts the walk from the root, and the loop stops at the first index with
        // no match.
        for (int i = 0; find(view, TextView.class, i) != null; i++) {
            // Each text is followed by a newline, so the result ends with one; startsWith and
            // endsWith checks below rely on that.
            all.append(find(view, TextView.class, i).getText()).append('\n');
        }
        return all.toString();
    }

    static void click(View view, String label) {
        for (int i = 0; find(view, TextView.class, i) != null; i++) {
            // Compares against the full text exactly, and the first match in walk order is
            // clicked.
            if (label.equals(find(view, TextView.class, i).getText().toString())) {
                find(view, TextView.class, i).performClick();
                return;
            }
        }
        // Fails the test when no text view shows the label.
        throw new AssertionError("no " + label);
    }

    static View content(Dialog dialog) {
        // The decor view is the root of the whole dialog window, so searches cover the title, the
        // content and the buttons alike.
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void menuShowsFourItemsAndPrivacyOnlyWithConsentObtained() {
        ViewGroup items = openMenu();
        // Four entries appear by default, and consent status 3 adds a fifth.
        assertEquals(4, items.getChildCount());
        assertTrue(texts(items).startsWith("Change game\nFree credits\nOptions\nStatistics"));
        // The first sheet is dismissed so that the next openMenu finds a new sheet as the latest
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        UserMessagingPlatform.setTestConsentStatus(screen, 3);
        items = openMenu();
        assertEquals(5, items.getChildCount());
        assertTrue(texts(items).endsWith("Privacy options\n"));
        // An item closes the sheet and runs.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Child 2 is Options; the sheet must be gone and the primary input dialog showing.
        items.getChildAt(2).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(screen.primaryInput.dialog.isShowing());
    }

    @Test
    public void changeGameStartsThePickedVariant() {
        pick(0);
        // The picker is read from the field where MenuAction stores it.
        Dialog picker = (Dialog) screen.gamePicker.dialog;
        ListView list = find(content(picker), ListView.class, 0);
        assertEquals("all 12, locked ones too", 12, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertFalse("the current game only closes", picker.isShowing() || scene.gameChangeRequested);

        pick(0);
        picker = (Dialog) screen.gamePicker.dialog;
        // Row 8 is a different game; two frames let the logic apply the requested change.
        find(content(picker), ListView.class, 0).performItemClick(null, 8, 8);
        frames(2);
        assertFalse(picker.isShowing());
        // Selected game 8 must be named Double Bonus, and the chart must share the same pay table
        // object.
        assertEquals(8, scene.selectedGame);
        assertEquals("Double Bonus", scene.payTable.getName());
        assertEquals(scene.payTable, scene.chart.data);
        assertEquals("a stack of backs", 0, scene.handState.bet);
    }

    @Test
    public void optionsTakeEffectAndPersist() throws Exception {
        pick(2);
        View options = content(screen.primaryInput.dialog);
        ProfileFlags flags = scene.flags;
        // Three controls change here; the asserts below check sound, hints, coin count and the
        // window's full-screen flags.
        assertTrue(find(options, CheckBox.class, 1).isChecked());
        find(options, CheckBox.class, 1).performClick();
        find(options, CheckBox.class, 2).performClick();
        find(options, Spinner.class, 0).setSelection(3);
        // Spinner selection reaches its listener through the looper, so the looper is drained
        // before coins are checked.
        idle();
        assertFalse(flags.soundOn);
        assertTrue(flags.hintsOn);
        assertEquals(3, flags.coins);
        // Both flags are checked: full screen must be cleared and force-not-fullscreen set.
        int windowFlags = screen.getWindow().getAttributes().flags;
        assertEquals("full screen off at once", 0, windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue((windowFlags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
        // The profile file holds the new flags (as saved, re-read by the store).
        ProfileStore reread = new ProfileStore(app);
        ProfileFlags saved = (ProfileFlags) reread.profiles.get(0).data.layoutManager;
        assertFalse(saved.soundOn);
        assertTrue(saved.hintsOn);
        // The dialog is closed by clicking its button's label.
        click(options, "Close");
        assertFalse(screen.primaryInput.dialog.isShowing());

        // The next deal pre-holds the cards the game's strategy suggests.
        TestSupport.tapButton(screen, 3);
        // Button 3 deals, and playTo 2 waits until the dealt hand has been revealed.
        TestSupport.playTo(screen, 2);
        // The expected holds come from a fresh strategy for the same pay table: a card must be
        // held exactly where the hint marks it or where it is wild.
        boolean[] hint = new boolean[5];
        app.chart.BaseStrategy strategy = scene.payTable.createGame();
        strategy.setCards(scene.handState.cards, hint);
        for (int i = 0; i < 5; i++) {
            assertEquals(hint[i] || strategy.isWild(scene.handState.cards[i]), scene.handState.held[i]);
        }
    }

    @Test
    public void statisticsShowAPlayedHandAndResetClearsThem() throws Exception {
        // Deal and wait to phase 2, then draw and wait to phase 4, for exactly one finished hand.
        TestSupport.tapButton(screen, 3);
        TestSupport.playTo(screen, 2);
        TestSupport.tapButton(screen, 3);
        TestSupport.playTo(screen, 4);
        pick(3);
        Dialog stats = screen.secondaryInput.dialog;
        String shown = texts(content(stats));
        // The session and all-time blocks each count the single hand.
        assertTrue(shown, shown.contains("This session\nHands played: 1"));
        assertTrue(shown, shown.contains("All time\nHands played: 1"));

        // Reset asks for confirmation first, and the positive button of that alert clears both
        // totals.
        click(content(stats), "Reset");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The same stats dialog updates in place after the reset.
        shown = texts(content(stats));
        assertTrue(shown, shown.contains("This session\nHands played: 0\nHands won: 0\nTotal winnings: 0"));
        assertTrue(shown, shown.contains("All time\nHands played: 0"));
        // The in-memory all-time totals are zeroed as well as the shown text.
        assertEquals(0, ((BetTotals) scene.stats.allTotals).handsPlayed);
    }

    @Test
    public void dialogHandlerHandsItsDialogToTheClickedButton() {
        // The handler wraps a dialog; a message whose what is BUTTON_POSITIVE and whose obj is a
        // click listener must call that listener with the wrapped dialog.
        AlertDialog dialog = new AlertDialog.Builder(screen).create();
        DialogInterface[] clicked = new DialogInterface[1];
        new ScreenMessageHandler(dialog).obtainMessage(DialogInterface.BUTTON_POSITIVE,
                (DialogInterface.OnClickListener) (d, which) -> clicked[0] = d).sendToTarget();
        // sendToTarget only queues the message, so the looper is drained before the check.
        idle();
        assertSame(dialog, clicked[0]);
    }

    @Test
    public void freeCreditsFromTheMenuRefill() {
        // startLine holds the credits; 100 is set so that the refill is visible.
        profile.data.startLine = 100;
        pick(1);
        // Picking item 1 sets credits to 500000 and raises needsRefresh.
        assertEquals(500000, profile.data.startLine);
        assertTrue(scene.needsRefresh);
    }

    @Test
    public void outOfCreditsOffersAVideoThenRefills() {
        // 50 credits is below the 100 a deal costs at the starting settings, so the deal is
        // refused and an offer dialog appears.
        profile.data.startLine = 50;
        TestSupport.tapButton(screen, 3);
        frames(2);
        assertEquals("deal refused", 0, scene.handState.bet);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button declines and leaves the credits unchanged; the positive button on a
        // second offer refills them to 500000.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(50, profile.data.startLine);
        TestSupport.tapButton(screen, 3);
        frames(2);
        offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(500000, profile.data.startLine);
    }

    @Test
    public void privacyOptionsThenAnalyticsFollowConsent() {
        assertTrue("status 1 after the consent check", FirebaseAnalytics.isCollectionEnabled());
        // Status 3 brings in the privacy entry as item 4; picking it runs MenuAction kind 0, whose
        // dismiss callback reads the consent again and turns collection off.
        UserMessagingPlatform.setTestConsentStatus(screen, 3);
        pick(4);
        idle();
        assertFalse(FirebaseAnalytics.isCollectionEnabled());
    }
}
