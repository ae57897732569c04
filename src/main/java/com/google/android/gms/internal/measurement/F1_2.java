package com.google.android.gms.internal.measurement;

import app.ui.CancelClickListener;
import app.ui.DeferredTask;
import app.ui.DialogEditorActionListener;
import app.ui.DialogShowListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.function.Consumer;

/**
 * App helper: the profile name dialog.
 */
public final class F1_2 {

    /**
     * Asks for a profile name, pre-filled with initial. OK, Done or Enter hands the text to
     * consumer; Cancel hands nothing.
     */
    public static void t(Consumer consumer, String initial, Context context) {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setText(initial);
        final DeferredTask task = new DeferredTask(consumer, 0, input);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Profile name")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        task.run();
                    }
                })
                .setNegativeButton("Cancel", new CancelClickListener(0))
                .create();
        input.setOnEditorActionListener(new DialogEditorActionListener(dialog, task));
        dialog.setOnShowListener(new DialogShowListener(input));
        dialog.show();
    }
}
