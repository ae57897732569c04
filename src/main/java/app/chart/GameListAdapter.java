/*
 * Adapts a list of PokerGame entries for an ArrayAdapter, showing each game's title and icon in a
 * row inflated through the GamePicker's inflater. A RowHolder stored as the row's tag carries the
 * row's views from one getView call to the next.
 */
package app.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class GameListAdapter extends ArrayAdapter {
    public final app.dialogs.GamePicker host;

    public GameListAdapter(app.dialogs.GamePicker gamePicker, Context context, List list) {
        super(context, 2131492915, 2131296803, list);
        this.host = gamePicker;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        PokerGame pokerGame = (PokerGame) getItem(i);
        // A null view means there is no row to recycle; rows handed back later already carry their
        // RowHolder tag.
        if (view == null) {
            view = ((LayoutInflater) this.host.inflater).inflate(2131492921, (ViewGroup) null);
            view.setTag(new RowHolder(view));
        }
        RowHolder rowHolder = (RowHolder) view.getTag();
        TextView titleView = rowHolder.titleView;
        View rowView = rowHolder.rowView;
        // Child views are looked up once per row and then reused from the holder.
        if (titleView == null) {
            rowHolder.titleView = (TextView) rowView.findViewById(2131296803);
        }
        rowHolder.titleView.setText(pokerGame.title);
        if (rowHolder.iconView == null) {
            rowHolder.iconView = (ImageView) rowView.findViewById(2131296511);
        }
        rowHolder.iconView.setImageResource(pokerGame.imageRes);
        return view;
    }
}
