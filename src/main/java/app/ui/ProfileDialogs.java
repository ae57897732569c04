/*
 * Static helpers that build and show the profile name dialog and the delete confirmation. The name
 * dialog wires one DeferredTask, created with the input field, to both the OK button and the
 * keyboard action, so either path hands the text on the same way.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.function.Consumer;

/**
 * The profile dialogs: the name dialog and the delete confirmation.
 */
public final class ProfileDialogs {

    /**
     * Asks for a profile name, pre-filled with initial. OK, Done or Enter hands the text to
     * consumer; Cancel hands nothing.
     */
    public static void askName(Consumer consumer, String initial, Context context) {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        // A single line with a Done action makes the keyboard show Done instead of a newline key.
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setText(initial);
        final DeferredTask task = new DeferredTask(consumer, 0, input);
        // create() rather than show(), because the editor and show listeners must be attached to
        // the dialog before it is displayed.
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
        // The keyboard action goes through the same task, and the dialog is passed along with it.
        input.setOnEditorActionListener(new DialogEditorActionListener(dialog, task));
        // Set before show() so that it fires for this showing; it receives the input field.
        dialog.setOnShowListener(new DialogShowListener(input));
        dialog.show();
    }

    /**
     * Asks before deleting a profile; "Delete" runs onYes.
     */
    public static void confirmDelete(final Runnable onYes, Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Delete profile")
                .setMessage("Delete this profile and its statistics and saved game?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Runs from the button click on the UI thread; the AlertDialog closes
                        // itself after a button press.
                        onYes.run();
                    }
                })
                .setNegativeButton("Cancel", new CancelClickListener(1))
                .show();
    }
}
