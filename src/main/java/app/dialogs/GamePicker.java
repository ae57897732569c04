/*
 * Builds and immediately shows a dialog for switching games from the game screen: a title, a list
 * of games and a Cancel button stacked vertically. The list's contents depend on whether the extra
 * games are unlocked. The adapter and both listeners receive this picker, so they can reach the
 * engine (controller), the dialog and the inflater through its public fields. Constructing it is
 * showing it.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.chart.DismissClickListener;
import app.chart.GameListAdapter;
import app.chart.PokerGame;
import app.chart.VariantPickListener;

import com.weldavel.videopokerclassicfree.GameScreen;

/**
 * The in-game game picker: all 12 games in list order, so the position is the game index.
 */
public final class GamePicker {
    public Object controller;
    public Object dialog;
    public Object inflater;

    public GamePicker(GameScreen screen) {
        this.controller = screen.gameEngine;
        this.inflater = LayoutInflater.from(screen);
        Dialog picker = new Dialog(screen);
        this.dialog = picker;

        ListView list = new ListView(screen);
        // dialog and inflater are assigned above, before this picker is handed to the adapter and
        // the listeners.
        list.setAdapter(new GameListAdapter(this, screen, PokerGame.createGameList(screen.isExtraGamesUnlocked())));
        list.setOnItemClickListener(new VariantPickListener(this));
        Button cancel = new Button(screen);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new DismissClickListener(1, this));

        TextView title = new TextView(screen);
        title.setText("Change game");
        LinearLayout box = new LinearLayout(screen);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(32, 32, 32, 32);
        box.addView(title);
        // Height 0 with weight 1 gives the list whatever space the title and button leave, so
        // Cancel stays on screen under a long list.
        box.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        box.addView(cancel);
        picker.setContentView(box);
        picker.show();
    }
}
