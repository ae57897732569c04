/*
 * Dialog button listener that cancels the dialog when clicked. Kinds 0 and 1 both cancel, and any
 * other kind does nothing.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    private final void onDialogAction(DialogInterface dialog, int which) {
    }

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The clicked button index is ignored; only the kind chosen at construction matters.
        switch (this.kind) {
            case 0:
                dialog.cancel();
                break;
            case 1:
                dialog.cancel();
                break;

        }
    }
}
