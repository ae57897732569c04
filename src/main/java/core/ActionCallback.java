/*
 * A Consumer whose kind selects one of three profile and reward actions when it is handed a value.
 * Renaming and creating take the typed name and go through the application's ProfileStore. The
 * third path takes a RewardedAd and unlocks content only from its reward callback. The owner must
 * be the activity type each path casts to: MainMenu for renaming and ProfileHome for the ad.
 */
package core;

import app.ads.AdGate;
import app.chart.PlayerProfile;
import app.chart.ProfileStore;
import app.common.RewardStore;
import app.rewards.AdCache;
import app.rewards.CompatWrapper;
import app.rewards.RewardAdCallback;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.weldavel.videopokerclassicfree.GameApplication;
import com.weldavel.videopokerclassicfree.MainMenu;
import com.weldavel.videopokerclassicfree.ProfileHome;

import android.app.Activity;
import android.content.Intent;

import java.util.function.Consumer;

/**
 * Kind 0 renames the selected profile, kind 1 creates a profile (both take the dialog's text),
 * kind 2 shows a rewarded ad on the hub and unlocks the extra games when it is earned.
 */
public final class ActionCallback implements Consumer {
    public final Activity owner;
    public final int kind;

    public ActionCallback(Activity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void accept(final Object o) {
        final Activity owner = this.owner;
        switch (this.kind) {
            case 0: {
                final String name = (String) o;
                // The store is reached through the application's profileStore holder.
                final ProfileStore store = (ProfileStore) ((GameApplication) owner.getApplication()).profileStore.assets;
                // Empty input keeps the old name. The list is rebuilt either way.
                if (!name.isEmpty()) {
                    // Renames whichever profile is selected, so selectedIndex must be a valid
                    // index into profiles.
                    final PlayerProfile profile = store.profiles.get(store.selectedIndex);
                    profile.data.views = name;
                    profile.save();
                }
                ((MainMenu) owner).refreshProfileList();
                break;
            }
            case 1: {
                final String name = (String) o;
                final ProfileStore store = (ProfileStore) ((GameApplication) owner.getApplication()).profileStore.assets;
                // Held across save, add, select and saveProfiles, so the list and the index change
                // together for anyone holding the lock.
                store.lock.acquireUninterruptibly();
                // The file name is built from the name, so only letters and digits go into it.
                final PlayerProfile profile = new PlayerProfile(store, name.replaceAll("[^\\p{L}\\p{N}]", "_"));
                // An empty name leaves views as the PlayerProfile constructor set it.
                if (!name.isEmpty()) {
                    profile.data.views = name;
                }
                profile.save();
                store.profiles.add(profile);
                // The new profile becomes selected; with three profiles before, the index becomes
                // 3.
                store.selectedIndex = store.profiles.size() - 1;
                store.saveProfiles();
                store.lock.release();
                // Started only after the lock is released and the profile and the list are saved.
                owner.startActivity(new Intent(owner, ProfileHome.class));
                break;
            }
            default:
                // Every kind other than 0 and 1 lands here, with o as a RewardedAd. The work moves
                // to the UI thread, where the ad is shown.
                owner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final RewardedAd ad = (RewardedAd) o;
                        final AdCache cache = ((ProfileHome) owner).getAdManager();
                        AdGate.takeFromCache(cache, ad);
                        final RewardStore rewards = (RewardStore) CompatWrapper.getInstance(owner.getApplicationContext()).delegate;
                        // Set before show, so the hub's callback receives the ad's full-screen
                        // events.
                        ad.setFullScreenContentCallback(new RewardAdCallback((ProfileHome) owner));
                        ad.show(owner, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem reward) {
                                // Only an earned reward unlocks the extra games; if no reward is
                                // earned, this never runs.
                                rewards.unlock("EXTRA_GAMES");
                            }
                        });
                    }
                });
                break;
        }
    }
}
