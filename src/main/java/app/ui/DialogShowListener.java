/*
 * When its dialog is shown, focuses the given EditText and opens the soft keyboard for it 100 ms
 * later.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final EditText input;

    public DialogShowListener(EditText input) {
        this.input = input;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.input.requestFocus();
        this.input.postDelayed(new ShowKeyboardTask(input, 0), 100L);
    }
}
