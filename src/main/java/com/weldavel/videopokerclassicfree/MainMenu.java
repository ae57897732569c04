/*
 * Lists the stored player profiles and hands menu button clicks and profile list events to
 * listener objects. refreshProfileList reads the shared ProfileStore from GameApplication under
 * the store's lock and rebuilds the list on every resume, so changes made on other screens show on
 * return. A long press sets the store's selected index to the pressed row, then opens the rename
 * or delete dialog.
 */
package com.weldavel.videopokerclassicfree;

import app.telvozo.ActionRunnable;

import core.ActionCallback;
import core.ContextMenuBuilder;
import app.chart.FontMetrics;
import core.MenuClickListener;
import app.chart.PlayerProfile;
import core.ProfileItemClickListener;
import app.chart.ProfileStore;
import app.chart.ScrollAnchor;
import app.ui.ProfileDialogs;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class MainMenu extends Activity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Handle the 'Start' button clicks.
     */
    public final MenuClickListener onStartClick = new MenuClickListener(this, 0);

    /**
     * The store's lock is taken twice, once to count the profiles and once to build the rows, and
     * released in between.
     */
    public final void refreshProfileList() {
        final GameApplication app = (GameApplication) getApplication();
        final FontMetrics profileHolder = app.profileStore;

        final ProfileStore store = (ProfileStore) profileHolder.assets;
        store.lock.acquireUninterruptibly();
        int count = store.profiles.size();
        store.lock.release();
        final boolean hasAny = (count > 0);

        final ListView view = (ListView) findViewById(R.id.profileListView);
        final View newProfileLabel = findViewById(R.id.newProfileLabel);
        // With profiles present, newProfileLabel shows and startLabel hides. With none it is the
        // reverse, and the list's adapter is cleared.
        newProfileLabel.setVisibility(hasAny ? View.VISIBLE : View.GONE);
        final View label = findViewById(R.id.startLabel);
        label.setVisibility(hasAny ? View.GONE : View.VISIBLE);

        if (hasAny) {

            final ProfileStore listStore = (ProfileStore) profileHolder.assets;
            listStore.lock.acquireUninterruptibly();
            ArrayList profiles = listStore.profiles;
            // There is one row per profile in store order, so a row's position equals its
            // profile's index, which onContextItemSelected relies on.
            final SpannableString[] nodeArray = new SpannableString[profiles.size()];
            for (int i = 0; i < nodeArray.length; i++) {
                final ScrollAnchor data = ((PlayerProfile) profiles.get(i)).data;
                if (data == null) {
                    // A profile with null data still gets a row, which keeps positions aligned
                    // with store indices.
                    nodeArray[i] = new SpannableString("corrupt profile");
                } else {
                    final String name = (String) data.views;
                    final String credits = PlayerProfile.creditText(data.startLine);

                    // Profile name in bold, followed by its credits on a second line
                    final String text = name + '\n' + credits;
                    final SpannableString node = new SpannableString(text);
                    // Only the name is bold. For example, a 3-character name bolds characters 0 to
                    // 3 and leaves the credits line plain.
                    node.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), 0);
                    nodeArray[i] = node;
                }
            }
            listStore.lock.release();
            final ArrayAdapter<SpannableString> itemAdapter =
                    new ArrayAdapter<>
                    (MainMenu.this, R.layout.profile_node, nodeArray);

            view.setAdapter(itemAdapter);
        } else {
            view.setAdapter(null);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        final AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        final GameApplication app = (GameApplication) getApplication();
        final FontMetrics profileHolder = app.profileStore;
        final int id = item.getItemId();
        final ProfileStore store = (ProfileStore) profileHolder.assets;
        // The selected index is set from the pressed row before the menu id is checked, so it
        // changes even when the id is unknown and false is returned.
        store.selectedIndex = info.position;
        final int position = info.position;
        // Id 0 opens the name dialog filled with the profile's current name, and id 1 asks for
        // confirmation before deleting.
        if (id == 0) {
            final String name = (String) ((PlayerProfile) store.profiles.get(position)).data.views;
            ProfileDialogs.askName(new ActionCallback(this, 0), name, this);
            return true;
        }
        if (id == 1) {
            ProfileDialogs.confirmDelete(new ActionRunnable(2, this), this);
            return true;
        }
        return false;
    }

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_menu);

        // The menu buttons share MenuClickListener and differ only by code: 2 for about, 0 for
        // start and 1 for help.
        findViewById(R.id.about).setOnClickListener(new MenuClickListener(this, 2));

        final View start = findViewById(R.id.startnew);
        start.setOnClickListener(onStartClick);
        
        final View help = findViewById(R.id.help);
        // onHelpClick and onProfileItemClick are declared below, but as field initializers they
        // are set before onCreate runs, so they are never null here.
        help.setOnClickListener(onHelpClick);

        final ListView profileView = (ListView) findViewById(R.id.profileListView);
        profileView.setOnItemClickListener(onProfileItemClick);
        registerForContextMenu(profileView);
        // Both item clicks and long-press menus act on the profile list. The menu's entries are
        // supplied by ContextMenuBuilder.
        profileView.setOnCreateContextMenuListener(new ContextMenuBuilder());

    }

    /**
     * Handle item clicks in the profile list view.
     */
    public final ProfileItemClickListener onProfileItemClick =
            new ProfileItemClickListener(this);

    /**
     * Handle the 'help' button clicks.
     */
    public final MenuClickListener onHelpClick =
            new MenuClickListener(this, 1);

    @Override
    public final void onResume() {
    	super.onResume();
        // The list is rebuilt on every resume rather than once in onCreate.
        refreshProfileList();
    }

}
