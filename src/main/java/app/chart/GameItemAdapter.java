package app.chart;

import app.rewards.RewardState;

import com.weldavel.videopokerclassicfree.ProfileHome;

import java.util.ArrayList;

public final class GameItemAdapter extends androidx.recyclerview.widget.B_2 {
    public final ArrayList items;
    public final ProfileHome activity;

    public GameItemAdapter(ArrayList items, ProfileHome activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final int a(int position) {
        Object item = items.get(position);
        if (item instanceof PokerGame) return 0;
        if (!(item instanceof RewardState)) throw new RuntimeException("Unknown item type");
        return 1;
    }
}
