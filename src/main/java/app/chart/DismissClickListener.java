/*
 * Cancels a dialog on click: mode 0 cancels the ItemController's dialog, and any other mode treats
 * the owner as a GamePicker and casts its dialog to Dialog.
 */
package app.chart;

import android.app.Dialog;
import android.view.View;

import app.dialogs.GamePicker;

/**
 * Click listener that cancels a dialog chosen by {@code mode}.
 */
public final class DismissClickListener implements View.OnClickListener {
	public final int mode;
	public final Object owner;

	public DismissClickListener(int mode, Object owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				((ItemController) owner).dialog.cancel();
				break;
			default:
				((Dialog) ((GamePicker) owner).dialog).cancel();
		}
	}
}
