/*
 * Handles clicks in the bottom sheet; what owner and target are depends on kind, and both are cast
 * on every click.
 */
package sheet;

import android.app.Dialog;
import android.view.View;

import app.ads.AdGate;

import com.weldavel.videopokerclassicfree.GameScreen;

/**
 * Kind 0 closes the sheet and runs the item's action; kind 1 runs the refill through the ad gate.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object target;

    public SheetClickListener(Object owner, int kind, Object target) {
        this.owner = owner;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Dialog) this.target).dismiss();
                ((SheetItem) this.owner).action.onClick(view);
                break;
            default:
                // Every kind other than 0 lands here and needs a GameScreen owner and a Runnable
                // target.
                AdGate.showThenRun((GameScreen) this.owner, (Runnable) this.target, false);
                break;
        }
    }
}
