/*
 * Serves three settings switches with one listener class, where mode picks which flag of the
 * current game scene takes the checked state: 0 music, 1 sound, 2 hints. After setting a flag the
 * scene view is refreshed. Modes 1 and 2 then post empty message 0 to the controller's handler,
 * and any other mode does nothing.
 */
package app.chart;

import android.widget.CompoundButton;

import app.messaging.MessageHandler;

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
		// Modes 0 to 2 need an ItemController as owner; a mismatch throws ClassCastException.
		switch (mode) {
			case 0: {
				GameScene scene = ((ItemController) owner).owner.gameState;
				// With no running scene the flag is not stored.
				if (scene != null) {
					scene.flags.musicOn = isChecked;
					scene.view.refresh();
				}
				break;
			}
			case 1: {
				ItemController controller = (ItemController) owner;
				GameScene scene = controller.owner.gameState;
				if (scene != null) {
					scene.flags.soundOn = isChecked;
					scene.view.refresh();
				}
				((MessageHandler) controller.handler).sendEmptyMessage(0);
				break;
			}
			case 2: {
				ItemController controller = (ItemController) owner;
				GameScene scene = controller.owner.gameState;
				if (scene != null) {
					scene.flags.hintsOn = isChecked;
					scene.view.refresh();
				}
				((MessageHandler) controller.handler).sendEmptyMessage(0);
				break;
			}
		}
	}
}
