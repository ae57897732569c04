/*
 * Runs one of two profile actions chosen by its code. Code 0 deletes the selected profile through
 * ProfileStore and finishes the home activity. Any other code deletes only the selected profile's
 * numbered stats files.
 */
package app.chart;

import android.content.Context;

import com.weldavel.videopokerclassicfree.ProfileHome;

import java.util.LinkedList;
import java.util.concurrent.Semaphore;

public final class ProfileActionRunnable implements Runnable {
    public final int action;
    public final ProfileHome home;
    public final FontMetrics store;

    public ProfileActionRunnable(final ProfileHome o, final FontMetrics profileStore, final int action) {
        this.action = action;
        this.home = o;
        this.store = profileStore;
    }

    @Override
    public final void run() {
        final ProfileHome home = this.home;
        final FontMetrics store = this.store;
        switch (action) {
            default: {
                final ProfileStore profileStore = (ProfileStore) store.assets;
                final Context context = home.appContext;
                final Semaphore lock = new Semaphore(1, true);
                String fileName = null;
                final LinkedList<Object> removalQueue = new LinkedList<>();
                fileName = profileStore.getStatsFileName();
                // Deletes stats files with suffixes 0 through 11, the same range that
                // deleteSelected removes. With no selection or no data the base name is null, and
                // the concatenated names then begin with "null".
                for (int i = 0; i < 12; ++i) {
                    final String string = fileName + i;
                    context.deleteFile(string);
                }
                return;
            }
            case 0: {
                ((ProfileStore) store.assets).deleteSelected();
                home.finish();
            }
        }
    }
}
