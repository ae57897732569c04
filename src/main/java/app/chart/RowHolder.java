/*
 * The per-row holder for GameListAdapter: it keeps the row view and the title and icon views,
 * which are filled in lazily.
 */
package app.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RowHolder {
    public final View rowView;
    public TextView titleView = null;
    public ImageView iconView = null;

    public RowHolder(View view) {
        this.rowView = view;
    }
}
