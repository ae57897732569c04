/*
 * Caches the title, subtitle and icon views of a game row and sends taps on the whole row to a
 * ClickHandler built with mode 1. GameItemAdapter's bind step may later replace or clear that
 * listener.
 */
package app.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ClickHandler;

import com.weldavel.videopokerclassicfree.ProfileHome;

public final class GameViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public GameViewHolder(View itemView, ProfileHome activity) {
        super(itemView);

        titleView = itemView.findViewById(2131296803);
        subtitleView = itemView.findViewById(2131296429);
        iconView = itemView.findViewById(2131296511);

        itemView.setOnClickListener(new ClickHandler(this, activity, itemView, 1));
    }
}
