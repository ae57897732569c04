/*
 * Builds one dialog in two modes, chosen by whether handler is null. With a handler it is the
 * options dialog: check boxes and a theme spinner read from the profile flags. Without one it is
 * the statistics dialog: session and all-time totals, per-hand counts, and a Reset button that
 * asks for confirmation. show creates the Dialog and refresh fills it with a new view tree, so
 * calling refresh again rebuilds all content from current values. Every listener gets this
 * controller back.
 */
package app.chart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.messaging.MessageHandler;
import app.ui.CancelClickListener;
import app.ui.DialogActionListener;

import com.weldavel.videopokerclassicfree.GameScreen;
import com.weldavel.videopokerclassicfree.R;

import util.ItemNames;

/**
 * With a handler: the options dialog; without: the statistics dialog of the current game.
 */
public final class ItemController {
    public final LoopController owner;
    public final GameScreen screen;
    /**
     * Only whether it is null is used here, to choose the mode.
     */
    public final Object handler;
    /**
     * Null until show; refresh sets content on it, so refresh must not run before show.
     */
    public Dialog dialog;

    public ItemController(LoopController owner, GameScreen screen, MessageHandler handler) {
        this.owner = owner;
        this.screen = screen;
        this.handler = handler;
    }

    public ItemController(LoopController owner, GameScreen screen) {
        this(owner, screen, null);
    }

    public final void show() {
        // Created before refresh, which needs the dialog to hold its views.
        dialog = new Dialog(screen);
        refresh();
        dialog.show();
    }

    /**
     * Rebuilds the dialog's views from the profile flags or from the statistics.
     */
    public final void refresh() {
        LinearLayout box = new LinearLayout(screen);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(32, 32, 32, 32);
        addText(box, handler != null ? "Options" : "Statistics");
        if (handler != null) {
            ProfileFlags flags = owner.gameState.flags;
            // The views take their values before the listeners are attached.
            addCheckBox(box, "Sound effects", flags.musicOn, 0);
            addCheckBox(box, "Full screen", flags.soundOn, 1);
            addCheckBox(box, "Auto-hold hints", flags.hintsOn, 2);
            addText(box, "Theme");
            Spinner themes = new Spinner(screen);
            ArrayAdapter adapter = ArrayAdapter.createFromResource(screen, R.array.theme_names, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            themes.setAdapter(adapter);
            // The spinner rows follow theme_names, and flags.coins holds the row index.
            themes.setSelection(flags.coins, false);
            themes.setOnItemSelectedListener(new ItemSelectionListener(this));
            box.addView(themes);
        } else {
            HandStats stats = owner.gameState.stats;
            // Must run before totals or history are read, since it fills allTotals and history
            // from the game's file.
            stats.beginUpdate();
            addTotals(box, "This session", stats.sessionTotals);
            addTotals(box, "All time", stats.allTotals);
            addText(box, "Hands (all time / this session)");
            for (HistoryEntry entry : stats.history) {
                // Each line shows the all-time count, then this session's streak.
                addText(box, ItemNames.getName(entry.handId) + ": " + entry.count + " / " + entry.streak);
            }
            Button reset = new Button(screen);
            reset.setText("Reset");
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A confirmation step: Reset passes mode 1 and this controller on, while
                    // Cancel uses mode 0.
                    new AlertDialog.Builder(screen)
                            .setMessage("Reset statistics?")
                            .setPositiveButton("Reset", new DialogActionListener(1, new ItemContainer(ItemController.this)))
                            .setNegativeButton("Cancel", new CancelClickListener(0))
                            .show();
                }
            });
            box.addView(reset);
        }
        Button close = new Button(screen);
        close.setText("Close");
        close.setOnClickListener(new DismissClickListener(0, this));
        box.addView(close);
        // The scroll view lets a long hand list fit on small screens.
        ScrollView scroll = new ScrollView(screen);
        scroll.addView(box);
        // Replaces the dialog's previous content when refresh runs again.
        dialog.setContentView(scroll);
    }

    private void addCheckBox(LinearLayout box, String text, boolean checked, int mode) {
        CheckBox check = new CheckBox(screen);
        check.setText(text);
        check.setChecked(checked);
        check.setOnCheckedChangeListener(new CheckedListener(mode, this));
        box.addView(check);
    }

    private void addTotals(LinearLayout box, String title, BetTotals totals) {
        addText(box, title);
        addText(box, "Hands played: " + totals.handsPlayed);
        addText(box, "Hands won: " + totals.handsWon);
        addText(box, "Total winnings: " + totals.totalWinnings);
    }

    private void addText(LinearLayout box, String text) {
        TextView view = new TextView(screen);
        view.setText(text);
        box.addView(view);
    }
}
