package app.chart;

import android.widget.CompoundButton;

import app.ui.UiHandler;

import com.google.android.material.chip.Chip;

/**
 * Checked-change listener whose action is selected by {@code mode}.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final int mode;
	public final Object owner;

	public CheckedListener(int mode, Object owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Modes 0 to 2 need a Controller as owner, and every other mode needs a Chip; a mismatch
		// throws ClassCastException.
		switch (mode) {
			case 0: {
				GameScene scene = ((Controller) owner).gameView.scene;
				if (scene != null) {
					scene.options.firstChecked = isChecked;
					scene.view.refresh();
				}
				break;
			}
			case 1: {
				Controller that = (Controller) owner;
				GameScene scene = that.gameView.scene;
				if (scene != null) {
					scene.options.secondChecked = isChecked;
					scene.view.refresh();
				}
				((UiHandler) that.handler).sendEmptyMessage(0);
				break;
			}
			case 2: {
				Controller that = (Controller) owner;
				GameScene scene = that.gameView.scene;
				if (scene != null) {
					scene.options.thirdChecked = isChecked;
					scene.view.refresh();
				}
				((UiHandler) that.handler).sendEmptyMessage(0);
				break;
			}
			default: {
				// Forwarding happens only when a listener is set.
				CompoundButton.OnCheckedChangeListener listener = ((Chip) owner).E;

				if (listener != null) {
					listener.onCheckedChanged(buttonView, isChecked);
				}
			}
		}
	}
}
