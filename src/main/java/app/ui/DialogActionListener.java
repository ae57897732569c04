/*
 * Dialog button listener with two actions chosen by kind. Kind 0 runs a stored profile action and
 * then cancels the dialog. Any other kind clears the hand statistics, saves them and refreshes the
 * controller that shows them.
 */
package app.ui;

import app.chart.ProfileActionRunnable;
import app.chart.BetTotals;
import app.chart.HistoryEntry;
import app.chart.HandStats;
import app.chart.ItemContainer;
import app.chart.ItemController;

import android.content.DialogInterface;

import java.util.LinkedList;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final java.lang.Object target;

    public DialogActionListener(int kind, java.lang.Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ((ProfileActionRunnable) this.target).run();
                dialog.cancel();
                break;
            default:
                ItemController itemController = ((ItemContainer) this.target).controller;
                HandStats stats = itemController.owner.gameState.stats;
                // beginUpdate is called before any field changes. The history is then cast to
                // LinkedList, so any other list type would throw ClassCastException.
                stats.beginUpdate();
                LinkedList<HistoryEntry> items = (LinkedList<HistoryEntry>) stats.history;
                int size = items.size();
                // Every item's count and streak go to zero; the list itself is kept.
                for (int i = 0; i < size; i++) {
                    HistoryEntry item = (HistoryEntry) items.get(i);
                    item.count = 0;
                    item.streak = 0;
                }
                ((BetTotals) stats.sessionTotals).reset();
                ((BetTotals) stats.allTotals).reset();
                stats.saveHistory();
                itemController.refresh();
                break;
        }
    }
}
