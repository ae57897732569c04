/*
 * Handles a tap in the variant picker list. When the tapped position differs from the game
 * selected in the shared GameScene, it stores that position as requestedGame and raises
 * gameChangeRequested; in every case it then cancels the picker dialog.
 */
package app.chart;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public final class VariantPickListener implements AdapterView.OnItemClickListener {
    public final app.dialogs.GamePicker dialogHost;

    public VariantPickListener(app.dialogs.GamePicker gamePicker) {
        this.dialogHost = gamePicker;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        app.dialogs.GamePicker gamePicker = this.dialogHost;
        GameScene gameScene = ((LoopController) gamePicker.controller).gameState;
        if (position != gameScene.selectedGame) {
            gameScene.requestedGame = position;
            gameScene.gameChangeRequested = true;
        }
        ((Dialog) gamePicker.dialog).cancel();
    }
}
