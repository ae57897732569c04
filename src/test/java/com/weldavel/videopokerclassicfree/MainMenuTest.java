/*
 * Exercises MainMenu, the profile list, and the screens it opens. Profiles are created, renamed
 * and deleted through AlertDialogs and row context menus, and the help and about screens are
 * checked. The helpers hide Robolectric plumbing: idle runs queued main-looper work so that
 * dialogs and list updates exist before they are read. Profile state is read from the ProfileStore
 * held in app.profileStore.assets. Persistence is checked by loading a second ProfileStore from
 * the files. Corrupt profiles are made by deleting or emptying a data file and then assigning a
 * new FontMetrics(app) to app.profileStore, so the list is rebuilt from the damaged files.
 */
package com.weldavel.videopokerclassicfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.chart.FontMetrics;
import app.chart.PlayerProfile;
import app.chart.ProfileStore;

import com.weldavel.ui.VisitWebsiteView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu through MainMenu and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private GameApplication app;

    @Before
    public void setUp() {
        TestSupport.resetStatics();
        // The activities use this same application instance, so its profile store is the one the
        // menu changes.
        app = (GameApplication) RuntimeEnvironment.getApplication();
    }

    private ProfileStore store() {
        // Read on every call, because some tests replace app.profileStore.
        return (ProfileStore) app.profileStore.assets;
    }

    private static void idle() {
        // Dialogs and adapter updates are posted to the main looper, and the test cannot see them
        // until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainMenu launch() {
        // setup takes the activity through create, start and resume, so the list is filled before
        // the test reads it.
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        idle();
        return menu;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.profileListView);
    }

    private static String row(Activity a, int i) {
        return list(a).getAdapter().getItem(i).toString();
    }

    private static AlertDialog dialog() {
        idle();
        // Returns the most recent dialog, so each call must follow the action that opened it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
    }

    private static EditText input(AlertDialog d) {
        // The custom view of these dialogs is their text field.
        return (EditText) shadowOf(d).getView();
    }

    /** Long-presses a row and returns the context menu dialog. */
    private static AlertDialog contextMenu(MainMenu menu, int i) {
        ListView l = list(menu);
        // Fails if the row offers no context menu; the menu itself appears as an AlertDialog.
        assertTrue(l.showContextMenuForChild(l.getChildAt(i)));
        return dialog();
    }

    private static void choose(AlertDialog menu, String item) {
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Items are matched by their displayed text, and the first match is clicked.
            if (item.equals(menu.getListView().getAdapter().getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static String startedClass(Activity a) {
        // Takes the next started intent off the queue, so two calls read two separate starts.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Searches the view tree depth first and returns the first view of the type, or null if there
     * is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listShowsBoldNameAndCreditsOrStartLabel() {
        MainMenu empty = launch();
        // With no profiles the list has no adapter at all, not an empty one.
        assertNull(list(empty).getAdapter());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.startLabel).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.newProfileLabel).getVisibility());

        TestSupport.selectedProfile("Ann");
        MainMenu menu = launch();
        Spanned text = (Spanned) list(menu).getAdapter().getItem(0);
        // A row is the name, a newline and the balance in credits; the stored 500000 shows as
        // 5,000.
        assertEquals("Ann\n5,000 credits", text.toString());
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The bold span ends at 3, the length of the three-letter name, so only the name is bold.
        assertEquals(3, text.getSpanEnd(bold));
        assertEquals(View.GONE, menu.findViewById(R.id.startLabel).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.newProfileLabel).getVisibility());
    }

    @Test
    public void createProfileWithNameOrEmptyNameAndOpenHub() {
        MainMenu menu = launch();
        menu.findViewById(R.id.startnew).performClick();
        // Cancel creates no profile and starts no activity.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(store().profiles.isEmpty());
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.findViewById(R.id.startnew).performClick();
        AlertDialog d = dialog();
        // The name field starts empty for a new profile.
        assertEquals("", input(d).getText().toString());
        input(d).setText("Ann B.");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(ProfileHome.class.getName(), startedClass(menu));
        // The new profile is selected before the hub opens.
        assertEquals(0, store().selectedIndex);

        menu.findViewById(R.id.startnew).performClick();
        // The keyboard's done action confirms like the positive button, and an empty name is still
        // accepted.
        input(dialog()).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(ProfileHome.class.getName(), startedClass(menu));
        assertEquals(1, store().selectedIndex);

        // Both were written to their data files and the index.
        ProfileStore reloaded = new ProfileStore(app);
        assertEquals(2, reloaded.profiles.size());
        // The name is stored in data.views, and an empty entry is saved as "Player".
        assertEquals("Ann B.", reloaded.profiles.get(0).data.views);
        assertEquals("Player", reloaded.profiles.get(1).data.views);
        // New profiles start with 500000, count 1 and gap 1.
        assertEquals(500000, reloaded.profiles.get(1).data.startLine);
        assertEquals(1, reloaded.profiles.get(1).data.count);
        assertEquals(1, reloaded.profiles.get(1).data.gap);
        // A space in the display name does not reach the profile's file name.
        assertFalse(reloaded.profiles.get(0).fileName.contains(" "));
    }

    @Test
    public void tapRowOpensHubButCorruptRowDoesNot() {
        PlayerProfile ann = TestSupport.selectedProfile("Ann");
        TestSupport.selectedProfile("Bob");
        // Deleting the first profile's data file and rebuilding the store leaves that profile
        // listed with no data.
        app.deleteFile(ann.fileName);
        app.profileStore = new FontMetrics(app);
        MainMenu menu = launch();
        ListView l = list(menu);
        assertEquals("corrupt profile", row(menu, 0));

        // Tapping a corrupt row neither opens the hub nor selects the profile, so selectedIndex
        // stays -1.
        l.performItemClick(l.getChildAt(0), 0, 0);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(-1, store().selectedIndex);

        // The intact row after it still opens the hub and becomes selected.
        l.performItemClick(l.getChildAt(1), 1, 1);
        assertEquals(ProfileHome.class.getName(), startedClass(menu));
        assertEquals(1, store().selectedIndex);
    }

    @Test
    public void renameFromContextMenu() {
        TestSupport.selectedProfile("Ann");
        MainMenu menu = launch();
        choose(contextMenu(menu, 0), "Rename");
        AlertDialog d = dialog();
        assertEquals("Ann", input(d).getText().toString());
        input(d).setText("Bob");
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(row(menu, 0).startsWith("Bob\n"));

        choose(contextMenu(menu, 0), "Rename");
        d = dialog();
        input(d).setText("");
        // An empty name on rename is ignored, both on screen and in the saved data.
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(row(menu, 0).startsWith("Bob\n"));
        assertEquals("Bob", new ProfileStore(app).profiles.get(0).data.views);
    }

    @Test
    public void deleteAfterConfirmCancelKeeps() throws Exception {
        PlayerProfile p = TestSupport.selectedProfile("Ann");
        // Empty stats and save files are created so that removal of every related file can be
        // checked.
        app.openFileOutput(p.fileName + "_stats_3", 0).close();
        app.openFileOutput(p.saveFileName, 0).close();
        MainMenu menu = launch();

        choose(contextMenu(menu, 0), "Delete");
        // Cancelling the confirmation keeps both the stored profile and its row.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, store().profiles.size());
        assertEquals(1, list(menu).getAdapter().getCount());

        choose(contextMenu(menu, 0), "Delete");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(store().profiles.isEmpty());
        assertEquals(-1, store().selectedIndex);
        assertNull(list(menu).getAdapter());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.startLabel).getVisibility());
        // The data, stats and save files are all removed, and with no profiles left the profiles
        // index file is removed too.
        for (String f : new String[] {p.fileName, p.fileName + "_stats_3", p.saveFileName, "profiles"}) {
            assertFalse(f, app.getFileStreamPath(f).exists());
        }
    }

    @Test
    public void corruptRowOffersDeleteOnly() {
        PlayerProfile p = TestSupport.selectedProfile("Ann");
        app.deleteFile(p.fileName);
        app.profileStore = new FontMetrics(app);
        // A profile without data offers only Delete.
        AlertDialog m = contextMenu(launch(), 0);
        assertEquals(1, m.getListView().getCount());
        assertEquals("Delete", m.getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void helpOpensInstructions() {
        MainMenu menu = launch();
        menu.findViewById(R.id.help).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(InstructionsScreen.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(InstructionsScreen.class, intent).setup().get();
        // The first TextView found holds the instructions text.
        TextView text = find(screen.getWindow().getDecorView(), TextView.class);
        assertTrue(text.getText().toString().contains("DEAL"));
    }

    @Test
    public void aboutShowsWebsiteLinkThatOpensBrowser() {
        MainMenu menu = launch();
        menu.findViewById(R.id.about).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(AboutScreen.class.getName(), intent.getComponent().getClassName());
        AboutScreen about = Robolectric.buildActivity(AboutScreen.class, intent).setup().get();
        idle();
        VisitWebsiteView link = find(about.getWindow().getDecorView(), VisitWebsiteView.class);
        assertNotNull(link);
        assertEquals("Visit our website", link.getText().toString());

        URLSpan span = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class)[0];
        // Clicking the link's URLSpan starts a view intent; the full address, including its
        // referral query parameters, is compared.
        span.onClick(link);
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://studio.example?utm_source=com.weldavel.videopokerclassicfree"
                + "&utm_medium=android-app&utm_campaign=referral"), view.getData());
    }

    @Test
    public void unreadableDataFileLeavesCorruptRowAndLaterProfilesLoad() throws Exception {
        TestSupport.selectedProfile("Ann");
        PlayerProfile bob = TestSupport.selectedProfile("Bob");
        TestSupport.selectedProfile("Cy");
        // An empty data file cannot be read, yet the store still lists the profile, with null
        // data.
        app.openFileOutput(bob.fileName, 0).close();
        app.profileStore = new FontMetrics(app);
        assertEquals(3, store().profiles.size());
        assertNull(store().profiles.get(1).data);

        MainMenu menu = launch();
        assertEquals("corrupt profile", row(menu, 1));
        // A profile that fails to load does not stop the ones after it.
        assertTrue(row(menu, 2).startsWith("Cy\n"));
    }
}
