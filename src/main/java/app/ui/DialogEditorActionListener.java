/*
 * Editor-action listener that closes a dialog and then runs a DeferredTask when the user confirms
 * input from the keyboard.
 */
package app.ui;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class DialogEditorActionListener implements TextView.OnEditorActionListener {
    public final Dialog dialog;
    public final DeferredTask action;

    public DialogEditorActionListener(Dialog dialog, DeferredTask action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires only on the IME Done action or on an Enter key-down, so the key-up of a hardware
        // Enter does not trigger a second run. The event can be null for IME actions.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.dialog.dismiss();
            this.action.run();
            return true;
        }
        return false;
    }
}
