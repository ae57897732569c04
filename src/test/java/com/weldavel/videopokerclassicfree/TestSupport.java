package com.weldavel.videopokerclassicfree;

import app.chart.PlayerProfile;
import app.chart.ProfileStore;
import app.rewards.AdCache;
import app.rewards.CompatWrapper;
import app.telvozo.AdLoader;
import app.telvozo.AnalyticsHelper;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared test helpers: clears the process-wide statics (menus.md §9) between Robolectric tests, and
 * adds a profile as the main menu would.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void resetStatics() {
        CompatWrapper.instance = null;
        CompatWrapper.fromActivityInstance = null;
        AdCache.instance = null;
        a2_2.a = null;
        a2_2.b = null;
        AnalyticsHelper.instance = null;
        AdLoader.future = null;
        RewardedAd.reset();
        UserMessagingPlatform.reset();
        FirebaseAnalytics.reset();
    }

    // A new profile, saved, added to the index and selected.
    public static PlayerProfile selectedProfile(String name) {
        ProfileStore store = (ProfileStore) ((GameApplication) RuntimeEnvironment.getApplication()).profileStore.assets;
        PlayerProfile profile = new PlayerProfile(store, name);
        profile.save();
        store.profiles.add(profile);
        store.selectedIndex = store.profiles.size() - 1;
        store.saveProfiles();
        return profile;
    }
}
