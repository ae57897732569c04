/*
 * Keeps the profile list and the selected index, backed by an app-private "profiles" index that
 * stores version 1, a count and each profile's file name. The constructor loads that index under
 * the fair lock, and PlayerProfile resolves each name into its own data file. deleteSelected
 * removes the selected profile's stats, history, save and data files, drops it from the list and
 * rewrites the index. saveProfiles deletes the index instead of writing when the list is empty.
 */
package app.chart;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

public final class ProfileStore {
    public final ArrayList<PlayerProfile> profiles = new ArrayList<>();
    /**
     * -1 means no profile is selected; lookups and deletion check for it first.
     */
    public int selectedIndex = -1;
    public final Context context;
    public final Semaphore lock;

    public ProfileStore(final Context context) {
        this.context = context;
        this.lock = new Semaphore(1, true);
        this.lock.acquireUninterruptibly();
        this.profiles.clear();
        try {
            final FileInputStream openFileInput = context.openFileInput("profiles");
            final DataInputStream in = new DataInputStream(openFileInput);
            try (in) {
                // An index with any other version is ignored, and the list stays empty.
                if (1 == in.readInt()) {
                    final int count = in.readInt();
                    for (int i = 0; i < count; ++i) {
                        this.profiles.add(new PlayerProfile(this, in));
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (FileNotFoundException ex2) {
        }
        this.lock.release();
    }

    public final void deleteSelected() {
        this.lock.acquireUninterruptibly();
        if (this.selectedIndex != -1) {
            final ArrayList<PlayerProfile> list = this.profiles;
            final PlayerProfile playerProfile = list.get(this.selectedIndex);
            new Semaphore(1, true);
            final LinkedList<Object> pending = new LinkedList<>();
            final String statsFileName = getStatsFileName();
            // Stats files use suffixes 0 through 11, matching ProfileActionRunnable.
            for (int i = 0; i < 12; ++i) {
                this.context.deleteFile(statsFileName + i);
            }
            playerProfile.store.context.deleteFile(playerProfile.historyFileName);
            playerProfile.store.context.deleteFile(playerProfile.saveFileName);
            playerProfile.store.context.deleteFile(playerProfile.fileName);
            list.remove(this.selectedIndex);
            // The selection is cleared because removal shifts the indexes of the later profiles.
            this.selectedIndex = -1;
            saveProfiles();
        }
        this.lock.release();
    }

    public final String getStatsFileName() {
        if (this.selectedIndex != -1) {
            final PlayerProfile playerProfile = this.profiles.get(this.selectedIndex);
            // A name is returned only for a selected profile whose data loaded; otherwise the
            // result is null.
            if ((playerProfile != null ? playerProfile.data : null) != null) {
                return playerProfile.fileName + "_stats_";
            }
        }
        return null;
    }

    public final void saveSelected() {
        if (this.selectedIndex != -1) {
            this.profiles.get(this.selectedIndex).save();
        }
    }

    public final void saveProfiles() {
        final ArrayList<PlayerProfile> list = this.profiles;
        final int size = list.size();
        final Context context = this.context;
        // An empty list removes the index file rather than writing a count of 0.
        if (size == 0) {
            context.deleteFile("profiles");
            return;
        }
        try {
            final FileOutputStream openFileOutput = context.openFileOutput("profiles", Context.MODE_PRIVATE);
            final DataOutputStream out = new DataOutputStream(openFileOutput);
            try (out) {
                out.writeInt(1);
                out.writeInt(size);
                for (int i = 0; i < size; ++i) {
                    // Only file names go into the index; each profile's data is written by
                    // PlayerProfile.save.
                    out.writeUTF(list.get(i).fileName);
                }
                out.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (FileNotFoundException ex2) {
        }
    }
}
