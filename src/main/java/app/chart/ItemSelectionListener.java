package app.chart;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards the selected position to the scene of the owner's game view.
 */
public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
	public final ItemController owner;

	public ItemSelectionListener(ItemController owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The scene must exist by the time a selection arrives, or this throws.
		owner.owner.gameState.select(position);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
