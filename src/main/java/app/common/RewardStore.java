/*
 * Maps reward names to the millisecond time they were earned, mirrored in the "reward_store"
 * preferences. The constructor loads every stored entry. unlock updates the map at once and queues
 * the preference write, overwriting the time if the reward was already present.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The persistent reward store: reward name to the time it was earned.
 */
public final class RewardStore {
    public final HashMap<String, Long> values = new HashMap<>();
    public final SharedPreferences preferences;

    public RewardStore(Context context, int kind) {
        this.preferences = context.getSharedPreferences("reward_store", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Every stored value must be a Long, as unlock writes them.
            values.put(entry.getKey(), (Long) entry.getValue());
        }
    }

    public final void unlock(String name) {
        long now = System.currentTimeMillis();
        values.put(name, now);
        // apply() queues the write in the background; the in-memory map is already updated.
        preferences.edit().putLong(name, now).apply();
        Log.d("RewardStoreImpl", "Reward stored: " + name);
    }
}
