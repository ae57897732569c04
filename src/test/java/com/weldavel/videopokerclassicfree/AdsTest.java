/*
 * Robolectric tests of consent, ads and the extra-games unlock. Each test resets static state,
 * starts an activity, and drains the main looper so that posted work runs. It then checks the
 * consent status and analytics collection, the fallback cell in the banner container, eviction
 * from the rewarded-ad cache, and the timestamped unlock in reward_store as seen through
 * isExtraGamesUnlocked.
 */
package com.weldavel.videopokerclassicfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chart.GameItemAdapter;
import app.chart.PokerGame;
import app.rewards.AdCache;
import app.rewards.CachedAd;
import app.rewards.CompatWrapper;
import app.rewards.RewardState;
import app.telvozo.HouseAdView;
import app.ui.DeferredTask;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Consent, banners, house ads, rewarded ads and the games they unlock. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Context app;

    @Before
    public void setUp() {
        // Runs before each test so that it starts from fresh static state, since AdCache.instance
        // and CompatWrapper.instance are read as singletons below.
        TestSupport.resetStatics();
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs every message queued on the main looper, so loads and callbacks posted there finish
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AboutScreen startAbout() {
        // setup() drives the activity through create, start and resume; idle() then lets the work
        // queued during startup complete.
        AboutScreen about = Robolectric.buildActivity(AboutScreen.class).setup().get();
        idle();
        return about;
    }

    @Test
    public void consentIsRequestedAndAnalyticsFollowIt() {
        AboutScreen about = startAbout();
        // Starting the activity alone leaves consent status 1, with analytics collection on.
        assertEquals(1, UserMessagingPlatform.getConsentInformation(app).getConsentStatus());
        assertTrue(FirebaseAnalytics.isCollectionEnabled());

        // A changed consent status has no effect until updateAnalyticsConsent reads it again.
        UserMessagingPlatform.setTestConsentStatus(app, 3);
        about.updateAnalyticsConsent();
        assertFalse(FirebaseAnalytics.isCollectionEnabled());
    }

    @Test
    public void failedBannerShowsHouseAdThatOpensItsPage() {
        AboutScreen about = startAbout();
        FrameLayout container = about.findViewById(R.id.ad_container);
        // The failed banner leaves exactly one child in the container, a house-ad cell.
        assertEquals(1, container.getChildCount());
        HouseAdView cell = (HouseAdView) container.getChildAt(0);
        // No sibling app is installed, so the highest-ranked one comes first.
        assertTrue(cell.ad.url.endsWith("id=com.weldavel.vegassolitairefree"));

        // Clicking the cell's button must start an ACTION_VIEW intent for exactly that ad's URL.
        cell.findViewById(R.id.house_ad_button).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(cell.ad.url), intent.getData());
    }

    @Test
    public void rewardedAdsArePreloadedAndOldOnesEvicted() {
        // Makes test rewarded-ad loads succeed; without it, nothing would be cached, as the no-ad
        // test below relies on.
        RewardedAd.setTestFill(true);
        startAbout();
        AdCache cache = AdCache.instance;
        // One ad is already preloaded once the about screen has started.
        assertEquals(1, cache.cachedAds.size());

        // An ad older than 55 minutes is dropped; the caller gets a freshly loaded one.
        CachedAd old = new CachedAd(new RewardedAd(), System.currentTimeMillis() - 56 * 60 * 1000L);
        // At 56 minutes old, the entry is one minute past the limit, so the next request must
        // evict it.
        cache.cachedAds.set(0, old);
        CompletableFuture future = new CompletableFuture();
        // The task should complete the future; getNow is checked only after idle(), so a
        // completion that is still pending fails the test.
        new DeferredTask(cache, 2, future).run();
        idle();
        assertNotNull(future.getNow(null));
        // This is a reference comparison: the returned ad must not be the stale one.
        assertTrue(future.getNow(null) != old.ad);
        assertFalse(cache.cachedAds.stream().anyMatch(c -> c == old));
    }

    private ProfileHome startHub() {
        TestSupport.selectedProfile("Ann");
        ProfileHome home = Robolectric.buildActivity(ProfileHome.class).setup().get();
        idle();
        return home;
    }

    private static void tapRewardButton(ProfileHome home) {
        RecyclerView list = home.findViewById(R.id.gameContainer);
        // A RecyclerView creates no rows until it is measured and laid out, so an exact 1000 ×
        // 5000 size is forced, tall enough for the reward row to be among the children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The reward row is found by its tag being a RewardState, not by its position.
            if (row.getTag() instanceof RewardState) {
                row.findViewById(R.id.reward_button).performClick();
                return;
            }
        }
        // Reached only when no laid-out row carries that tag.
        throw new AssertionError("no reward row");
    }

    @Test
    public void watchingTheRewardedAdUnlocksAllGames() {
        RewardedAd.setTestFill(true);
        ProfileHome home = startHub();
        assertFalse(home.isExtraGamesUnlocked());

        tapRewardButton(home);
        idle();
        // Code 0 follows a successful watch; the no-ad test covers codes 1 and 2.
        assertEquals(0, home.rewardState.code);
        GameItemAdapter adapter = (GameItemAdapter) ((RecyclerView) home.findViewById(R.id.gameContainer)).getAdapter();
        // All 12 games are listed, and each one is enabled once the unlock is stored.
        assertEquals(12, adapter.items.size());
        for (Object item : adapter.items) {
            assertTrue(((PokerGame) item).enabled);
        }
        // The unlock survives a new reward store (an app restart).
        CompatWrapper.instance = null;
        // The check runs against a fresh reward store, so true here must come from what was
        // written to storage.
        assertTrue(home.isExtraGamesUnlocked());
    }

    @Test
    public void noAdLeavesTheRewardRowInStateTwo() {
        ProfileHome home = startHub();
        tapRewardButton(home);
        // Code 1 holds right after the tap, before the looper runs; code 2 holds once the failed
        // load is processed, and the games stay locked.
        assertEquals(1, home.rewardState.code);
        idle();
        assertEquals(2, home.rewardState.code);
        assertFalse(home.isExtraGamesUnlocked());
    }

    @Test
    public void unlockLastsTwentyFourHours() {
        AboutScreen about = startAbout();
        long hour = 3600L * 1000L;
        // The unlock is a timestamp under EXTRA_GAMES; the test writes it directly to probe the
        // 24-hour window from both sides.
        SharedPreferences stored = app.getSharedPreferences("reward_store", Context.MODE_PRIVATE);
        // 23 hours ago is still inside the window; commit writes synchronously, so the value is
        // stored before the next read.
        stored.edit().putLong("EXTRA_GAMES", System.currentTimeMillis() - 23 * hour).commit();
        // Clearing the cached wrapper makes the next check read the newly committed value.
        CompatWrapper.instance = null;
        assertTrue(about.isExtraGamesUnlocked());

        // 25 hours ago is outside the window.
        stored.edit().putLong("EXTRA_GAMES", System.currentTimeMillis() - 25 * hour).commit();
        CompatWrapper.instance = null;
        assertFalse(about.isExtraGamesUnlocked());
    }
}
