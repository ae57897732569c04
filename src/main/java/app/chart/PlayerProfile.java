/*
 * Pairs a profile's file name with its data record, which holds a ProfileFlags, the display name
 * and the credit balance in startLine. A new profile starts with 500000 credits and a file name
 * that no existing app file uses. save writes a version int and then the record. The stream
 * constructor reads the name from the profile index and loads that file, leaving data null when
 * the file is missing or unreadable. The save and history file names are prefixed forms of the
 * file name.
 */
package app.chart;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Random;

public final class PlayerProfile {
    public final ProfileStore store;
    public String fileName;
    public final String saveFileName;
    public final String historyFileName;
    public final ScrollAnchor data;

    public PlayerProfile(final ProfileStore profileStore, final String name) {
        this.store = profileStore;
        final Random random = new Random();
        final ScrollAnchor data = new ScrollAnchor();
        final ProfileFlags flags = new ProfileFlags();
        flags.coins = 0;
        flags.musicOn = true;
        flags.soundOn = true;
        flags.tutorialDone = true;
        flags.hintsOn = false;
        flags.firstRun = true;
        flags.wins = 0;
        data.layoutManager = flags;
        // An empty name shows as "Player", but the file name below still uses the raw name.
        if (name.isEmpty()) {
            data.views = "Player";
        } else {
            data.views = name;
        }
        // By creditText, 500000 credits show as 5,000.
        data.startLine = 500000;
        data.endLine = 500000;
        data.gap = 1;
        data.count = 1;
        this.data = data;
        // Retries until no app file has this name; the suffix is the current millis followed by a
        // random number from 0 to 9999998.
        do {
            this.fileName = name + "_" + System.currentTimeMillis() + random.nextInt(9999999);
        } while (profileStore.context.getFileStreamPath(this.fileName).exists());
        this.saveFileName = "save_" + this.fileName;
        this.historyFileName = "hist_" + this.fileName;
    }

    public final void save() {
        try {
            // If the file cannot be opened the exception is swallowed and nothing is written; the
            // record then carries its own version int after this one.
            final FileOutputStream openFileOutput = this.store.context.openFileOutput(this.fileName, Context.MODE_PRIVATE);
            final DataOutputStream out = new DataOutputStream(openFileOutput);
            try (out) {
                out.writeInt(1);
                this.data.save(out);
                out.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (FileNotFoundException ex2) {
        }
    }

    public PlayerProfile(final ProfileStore profileStore, final DataInputStream in) throws IOException {
        this.store = profileStore;
        this.fileName = in.readUTF();
        this.saveFileName = "save_" + this.fileName;
        this.historyFileName = "hist_" + this.fileName;
        ScrollAnchor loaded;
        try {
            final FileInputStream openFileInput = profileStore.context.openFileInput(this.fileName);
            final DataInputStream dataInputStream = new DataInputStream(openFileInput);
            try (dataInputStream) {
                // The outer version int is read and ignored.
                dataInputStream.readInt();
                loaded = new ScrollAnchor(dataInputStream);
            } catch (IOException ex) {
                loaded = null;
                ex.printStackTrace();
            }
        } catch (FileNotFoundException ex2) {
            loaded = null;
        }
        // data may end up null; getStatsFileName checks for this before building a name.
        this.data = loaded;
    }

    /**
     * Credits are held at 100 per coin; 500000 shows as "5,000 credits".
     */
    public static String creditText(int credits) {
        return String.format(Locale.US, "%,d credits", credits / 100);
    }
}
