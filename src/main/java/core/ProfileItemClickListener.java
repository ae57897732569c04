/*
 * Opens a profile's hub on a row tap: it finds the tapped row in the application's profile store,
 * records its index as selectedIndex, then starts ProfileHome.
 */
package core;

import app.chart.ProfileStore;

import com.weldavel.videopokerclassicfree.GameApplication;
import com.weldavel.videopokerclassicfree.MainMenu;
import com.weldavel.videopokerclassicfree.ProfileHome;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the hub of the tapped profile. A "corrupt profile" row has no data and does nothing.
 */
public final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    public final MainMenu menu;

    public ProfileItemClickListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ProfileStore store = (ProfileStore) ((GameApplication) this.menu.getApplication()).profileStore.assets;
        if (store.profiles.get(position).data == null) {
            return;
        }
        // The index is stored before the activity is started, so it is already in place when the
        // hub is created.
        store.selectedIndex = position;
        this.menu.startActivity(new Intent(this.menu, ProfileHome.class));
    }
}
