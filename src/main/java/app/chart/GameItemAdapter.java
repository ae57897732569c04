/*
 * Feeds a RecyclerView from one mixed list in which each item is either a PokerGame, shown as a
 * game row, or a RewardState, shown as a reward button row. getItemViewType picks type 0 or 1 from
 * the item's class, and onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder then fills that holder and tags the row view with its item.
 */
package app.chart;

import app.rewards.RewardState;
import app.ui.ClickHandler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldavel.videopokerclassicfree.ProfileHome;
import com.weldavel.videopokerclassicfree.R;

import java.util.ArrayList;

public final class GameItemAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    public final ArrayList items;
    public final ProfileHome activity;

    public GameItemAdapter(ArrayList items, ProfileHome activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof PokerGame) return 0;
        // Any other item class throws a RuntimeException instead of being bound to the wrong
        // holder.
        if (!(item instanceof RewardState)) throw new RuntimeException("Unknown item type");
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new GameViewHolder(inflater.inflate(R.layout.item_game, parent, false), activity);
        }
        return new ButtonViewHolder(inflater.inflate(R.layout.item_reward, parent, false), activity);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        View view = holder.itemView;
        view.setTag(item);
        if (item instanceof PokerGame) {
            PokerGame game = (PokerGame) item;
            GameViewHolder gameHolder = (GameViewHolder) holder;
            gameHolder.titleView.setText(game.title);
            gameHolder.subtitleView.setText(game.description);
            gameHolder.iconView.setImageResource(game.imageRes);
            // A recycled row may last have shown a locked game, so each branch resets the enabled
            // state, alpha and click listener. The listener set here replaces the one
            // GameViewHolder installs at creation.
            if (game.enabled) {
                view.setEnabled(true);
                view.setAlpha(1f);
                view.setOnClickListener(new ClickHandler(holder, activity, view, 1));
            } else {
                // Locked games take no taps: handleEvent does not check enabled.
                view.setEnabled(false);
                view.setAlpha(0.5f);
                view.setOnClickListener(null);
                view.setClickable(false);
            }
            return;
        }
        RewardState state = (RewardState) item;
        ButtonViewHolder buttonHolder = (ButtonViewHolder) holder;
        // Code 1 disables the button and shows the loading text. Code 2 and any other value enable
        // it again, with the failed or idle text.
        buttonHolder.actionButton.setEnabled(state.code != 1);
        if (state.code == 1) {
            buttonHolder.infoView.setText(R.string.reward_loading);
        } else if (state.code == 2) {
            buttonHolder.infoView.setText(R.string.reward_failed);
        } else {
            buttonHolder.infoView.setText(R.string.reward_idle);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
