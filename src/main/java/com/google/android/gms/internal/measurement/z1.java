package com.google.android.gms.internal.measurement;

import app.ui.CancelClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.weldavel.game.Size;

/**
 * App helpers: the delete confirmation, the aspect fit and the webkit feature check.
 */
public final class z1 {

    /**
     * Asks before deleting a profile; "Delete" runs onYes.
     */
    public static void p(final Runnable onYes, Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Delete profile")
                .setMessage("Delete this profile and its statistics and saved game?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onYes.run();
                    }
                })
                .setNegativeButton("Cancel", new CancelClickListener(1))
                .show();
    }

    /**
     * Fits w0 x h0 into maxW x maxH keeping the aspect; c is the scale. A zero width fits the
     * height only.
     */
    public static Size a(float w0, float h0, float maxW, float maxH) {
        final Size size = new Size();
        size.c = w0 == 0 ? maxH / h0 : Math.min(maxW / w0, maxH / h0);
        size.width = w0 * size.c;
        size.height = h0 * size.c;
        return size;
    }

    /**
     * Webkit feature check; only unreached code asks, and no feature is reported.
     */
    public static boolean l(String feature) {
        return false;
    }
}
