/*
 * Shows the soft keyboard for one EditText, either directly through InputMethodManager or through
 * the Material ViewUtils helper. DialogShowListener posts it with kind 0.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Runnable for an EditText. Kind 0 shows the soft keyboard; any other kind also requests focus.
 */
public final class ShowKeyboardTask implements Runnable {
    public final int kind;
    public final EditText view;

    public ShowKeyboardTask(EditText view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, in which case no keyboard is shown and nothing
                // fails.
                if (imm != null) {
                    // SHOW_IMPLICIT marks the request as not explicitly made by the user.
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            default:
                com.google.android.material.internal.ViewUtils.requestFocusAndShowKeyboard(this.view);
                break;
        }
    }
}
