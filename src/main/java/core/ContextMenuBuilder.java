/*
 * Builds the long-press menu for a profile row by reading that row's profile from the
 * application's profile store; a row with data gets items 0 and 1, a row without data only item 1.
 */
package core;

import app.chart.ProfileStore;

import com.weldavel.videopokerclassicfree.GameApplication;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press menu of a profile row: 0 "Rename" (not for a corrupt row), 1 "Delete".
 */
public final class ContextMenuBuilder implements View.OnCreateContextMenuListener {

    public ContextMenuBuilder() {
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The adapter position indexes store.profiles directly, so the list must show profiles in
        // the store's order.
        final int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        final ProfileStore store = (ProfileStore) ((GameApplication) view.getContext().getApplicationContext()).profileStore.assets;
        if (store.profiles.get(position).data != null) {
            menu.add(Menu.NONE, 0, 0, "Rename");
        }
        menu.add(Menu.NONE, 1, 1, "Delete");
    }
}
