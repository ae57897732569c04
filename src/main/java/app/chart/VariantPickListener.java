package app.chart;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public final class VariantPickListener implements AdapterView.OnItemClickListener {
    public final app.dialogs.CardMesh dialogHost;

    public VariantPickListener(app.dialogs.CardMesh cardMesh) {
        this.dialogHost = cardMesh;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        app.dialogs.CardMesh cardMesh = this.dialogHost;
        GameScene gameScene = ((LoopController) cardMesh.controller).gameState;
        // The list position is taken as the game index. Picking the current game only closes the
        // dialog.
        if (position != gameScene.selectedGame) {
            gameScene.requestedGame = position;
            gameScene.gameChangeRequested = true;
        }
        ((Dialog) cardMesh.dialog).cancel();
    }
}
