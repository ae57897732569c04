/*
 * Holds one bottom-sheet entry: two resource ids and the listener that SheetClickListener runs
 * after it closes the sheet.
 */
package sheet;

import android.view.View;

/**
 * One entry of the in-game bottom-sheet menu: icon and label resources and the action to run.
 */
public final class SheetItem {
    public final int icon;
    public final int label;
    public final View.OnClickListener action;

    public SheetItem(int iconRes, int labelRes, View.OnClickListener action) {
        this.icon = iconRes;
        this.label = labelRes;
        this.action = action;
    }
}
