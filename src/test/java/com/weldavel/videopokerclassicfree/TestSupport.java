package com.weldavel.videopokerclassicfree;

import app.rewards.AdCache;
import app.rewards.CompatWrapper;
import app.telvozo.AdLoader;
import app.telvozo.AnalyticsHelper;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

/** Shared test helper: clears the process-wide statics (menus.md §9) between Robolectric tests. */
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
}
