/*
 * Click listener that routes a view click by kind. Kind 0 opens the profile-name prompt through
 * ProfileDialogs.askName, and every other kind reads the tag of a stored view and hands it to
 * ProfileHome.handleEvent. The three Object fields are cast differently for each kind, so the
 * constructor arguments must match the kind used.
 */
package app.ui;

import app.chart.ProfileNameConsumer;
import app.chart.GameViewHolder;
import app.chart.ButtonViewHolder;

import android.content.Context;
import android.view.View;

import com.weldavel.videopokerclassicfree.ProfileHome;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final java.lang.Object source;
    public final java.lang.Object data;
    public final java.lang.Object context;

    /**
     * The argument order differs from the field order: source, data, context, then kind.
     */
    public ClickHandler(java.lang.Object source, java.lang.Object data, java.lang.Object context, int kind) {
        this.kind = kind;
        this.source = source;
        this.data = data;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProfileNameConsumer profileNameConsumer = (ProfileNameConsumer)this.source;
                Context context = (Context)this.context;
                ProfileDialogs.askName(profileNameConsumer, (String)this.data, context);
                break;
            case 1:
                GameViewHolder gameViewHolder = (GameViewHolder)this.source;
                gameViewHolder.getClass();
                // The event key is the tag of the stored view, not of the clicked view passed to
                // onClick. A null tag is passed on as is.
                Object tag = ((View)this.context).getTag();
                gameViewHolder.getAdapterPosition();
                ((ProfileHome)this.data).handleEvent(tag);
                break;
            default:
                ButtonViewHolder buttonViewHolder = (ButtonViewHolder)this.source;
                buttonViewHolder.getClass();
                Object tag1 = ((View)this.context).getTag();
                buttonViewHolder.getAdapterPosition();
                ((ProfileHome)this.data).handleEvent(tag1);
                break;
        }
    }
}
