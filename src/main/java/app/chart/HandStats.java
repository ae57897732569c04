/*
 * Keeps one game's statistics: session totals and streaks in memory, and all-time totals and hand
 * counts in a private file. setBet picks the game's file and marks it unloaded. beginUpdate reads
 * that file once, before anything reads allTotals or history. saveHistory writes the same layout
 * back in the same order. reset clears only session data.
 */
package app.chart;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Statistics of one game. The file <statsFileName><game> holds int 1, the all-time totals, then
 * the count of each hand type. The session part is not in it: sessionTotals live in memory and in
 * the game's save, each entry's streak only in memory.
 */
public final class HandStats {
    public final Context context;
    public final ProfileStore store;
    public final BetTotals sessionTotals = new BetTotals();
    public final BetTotals allTotals = new BetTotals();
    public final LinkedList<HistoryEntry> history = new LinkedList<>();
    public String fileName;
    public boolean loaded;

    public HandStats(Context context, ProfileStore store) {
        this.context = context;
        this.store = store;
    }

    public final void setBet(int gameIndex) {
        // The profile's stats file name with the game index appended, one file per game.
        fileName = store.getStatsFileName() + gameIndex;
        // Forces the next beginUpdate to read the newly chosen file.
        loaded = false;
    }

    public final void reset() {
        // All-time totals and counts stay as they are; only session totals and streaks clear.
        sessionTotals.reset();
        for (HistoryEntry entry : history) {
            entry.streak = 0;
        }
    }

    public final void beginUpdate() {
        // Loaded data is kept until setBet changes the file, so repeated calls do not reread it.
        if (loaded) {
            return;
        }
        loaded = true;
        // Cleared first, so a missing file or a different leading int leaves zero totals and an
        // empty history.
        allTotals.reset();
        history.clear();
        try {
            DataInputStream in = new DataInputStream(context.openFileInput(fileName));
            try (in) {
                if (in.readInt() == 1) {
                    allTotals.handsPlayed = in.readInt();
                    allTotals.handsWon = in.readInt();
                    allTotals.totalWinnings = in.readLong();
                    int size = in.readInt();
                    for (int i = 0; i < size; i++) {
                        HistoryEntry entry = new HistoryEntry();
                        entry.handId = in.readInt();
                        entry.count = in.readInt();
                        history.add(entry);
                    }
                }
            } catch (IOException ex) {
                // A read error keeps whatever was read up to that point.
                ex.printStackTrace();
            }
        } catch (FileNotFoundException ignored) {
        }
    }

    public final void saveHistory() {
        try {
            // MODE_PRIVATE replaces the whole file; streaks are never written.
            DataOutputStream out = new DataOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            try (out) {
                out.writeInt(1);
                out.writeInt(allTotals.handsPlayed);
                out.writeInt(allTotals.handsWon);
                out.writeLong(allTotals.totalWinnings);
                // The count comes first, so beginUpdate knows how many pairs to read.
                out.writeInt(history.size());
                for (HistoryEntry entry : history) {
                    out.writeInt(entry.handId);
                    out.writeInt(entry.count);
                }
                out.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (FileNotFoundException ignored) {
        }
    }
}
