/*
 * A click listener whose kind picks which confirmation dialog to build. The confirmed action goes
 * to a DialogActionListener and Cancel to a CancelClickListener. The two kinds keep their action
 * and context in swapped fields, so the constructor arguments must match the kind.
 */
package app.listeners;

import app.ui.CancelClickListener;
import app.ui.DialogActionListener;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Profile options buttons that ask first. Kind 3 deletes the profile (first is the action, second
 * the context); kind 4 clears its statistics (first is the context, second the action).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object first;
    public final int kind;
    public final Object second;

    public ActionClickListener(Object first, int kind, Object second) {
        this.first = first;
        this.kind = kind;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind does nothing on click.
        switch (this.kind) {
            case 3:
                // Nothing runs until the user answers; the action object is only handed to the
                // Delete button.
                new AlertDialog.Builder((Context) this.second)
                        .setMessage("Delete this profile?")
                        .setPositiveButton("Delete", new DialogActionListener(0, this.first))
                        .setNegativeButton("Cancel", new CancelClickListener(0))
                        .show();
                break;
            case 4:
                // Same shape as kind 3, but here the context is first and the action second.
                new AlertDialog.Builder((Context) this.first)
                        .setMessage("Clear this profile's statistics?")
                        .setPositiveButton("Clear", new DialogActionListener(0, this.second))
                        .setNegativeButton("Cancel", new CancelClickListener(1))
                        .show();
                break;
        }
    }
}
