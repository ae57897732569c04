/*
 * Receives a name from the rename dialog. A non-empty name replaces the selected profile's display
 * name and is saved at once; the home view is repopulated either way.
 */
package app.chart;

import com.weldavel.videopokerclassicfree.ProfileHome;

import java.util.function.Consumer;

public final class ProfileNameConsumer implements Consumer {
    public final ProfileHome home;
    public final FontMetrics store;

    public ProfileNameConsumer(final ProfileHome o, final FontMetrics profileStore) {
        this.home = o;
        this.store = profileStore;
    }

    @Override
    public final void accept(final Object o) {
        final String input = (String) o;
        final ProfileHome home = this.home;
        final ProfileStore profileStore = (ProfileStore) this.store.assets;
        // Empty input keeps the old name, with no save.
        if (!input.isEmpty()) {
            final PlayerProfile playerProfile = profileStore.profiles.get(profileStore.selectedIndex);
            playerProfile.data.views = input;
            playerProfile.save();
        }
        home.populateView();
    }
}
