/*
 * Binds one RecyclerView reward row: it keeps the action button and info text, and sends button
 * clicks to a ClickHandler built with this holder, the ProfileHome activity, the row view and mode
 * 2.
 */
package app.chart;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.ClickHandler;

import com.weldavel.videopokerclassicfree.ProfileHome;

public final class ButtonViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final Button actionButton;
    public final TextView infoView;

    public ButtonViewHolder(View itemView, ProfileHome activity) {
        super(itemView);

        actionButton = itemView.findViewById(2131296847);
        actionButton.setOnClickListener(new ClickHandler(this, activity, itemView, 2));

        infoView = itemView.findViewById(2131296344);
    }
}
