/*
 * Shows a rewarded ad when one is available and then runs the given action, or runs it at once
 * when no ad can be shown. With askFirst, a dialog comes first, and its "Watch" button calls
 * showThenRun again with askFirst false. The action is wrapped so that it runs once, on the UI
 * thread. It runs directly when consent forbids ad requests, or when the cache's load yields no
 * ad. Otherwise it runs when the ad is dismissed or fails to show, not from the reward listener. A
 * shown ad is first removed from the cache's list under the cache's lock.
 */
package app.ads;

import android.app.AlertDialog;

import app.chart.BaseSmartAdActivity;
import app.rewards.AdCache;
import app.rewards.CachedAd;
import app.rewards.CompatWrapper;
import app.ui.DeferredTask;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;

import java.util.Iterator;
import java.util.concurrent.CompletableFuture;

/**
 * Shows a rewarded ad, if one can be had, and then runs an action. No ad means the action runs at
 * once, so a refill never dead-ends.
 */
public final class AdGate {

    /**
     * @param askFirst true when the app itself triggers the gate (a deal refused for lack of
     *                 credits): a dialog asks first, "Watch" continues and "Not now" does nothing
     *                 (the next refused deal asks again); false when the user asked for the
     *                 refill: continue at once
     */
    public static void showThenRun(final BaseSmartAdActivity activity, final Runnable action, boolean askFirst) {
        // Only the positive button continues; the negative button has a null listener and just
        // closes the dialog.
        if (askFirst) {
            new AlertDialog.Builder(activity)
                    .setTitle("Out of credits")
                    .setMessage("Watch a short video to get 5,000 free credits?")
                    .setPositiveButton("Watch", (dialog, which) -> showThenRun(activity, action, false))
                    .setNegativeButton("Not now", null)
                    .show();
            // Nothing else runs until the user picks "Watch", which re-enters with askFirst false.
            return;
        }
        // Runs the action at most once, on the UI thread, and not on a finishing activity.
        final Runnable once = new Runnable() {
            // Only read and written inside the runOnUiThread lambda, so always on the UI thread;
            // the no-ad path and both ad callbacks may each call run, and this flag lets only the
            // first one through.
            boolean done;

            @Override
            public void run() {
                activity.runOnUiThread(() -> {
                    if (!done && !activity.isFinishing() && !activity.isDestroyed()) {
                        done = true;
                        action.run();
                    }
                });
            }
        };
        // Without ad consent no ad is requested, and the action runs at once.
        if (!((ConsentInformation) CompatWrapper.fromActivity(activity).delegate).canRequestAds()) {
            once.run();
            return;
        }
        final AdCache cache = activity.getAdManager();
        // The DeferredTask runs after the cache's loadFuture finishes and is given f; the handler
        // below treats a null result as "no ad".
        CompletableFuture f = new CompletableFuture();
        cache.loadFuture.thenRun(new DeferredTask(cache, 2, f));
        f.whenComplete((result, error) -> {
            // whenComplete also passes a null result when f completes exceptionally, so a failed
            // load also just runs the action.
            if (result == null) {
                once.run();
                return;
            }
            final RewardedAd ad = (RewardedAd) result;
            // The ad is taken and shown on the UI thread, because whenComplete may run on
            // whichever thread completed f.
            activity.runOnUiThread(() -> {
                // Removed before showing, so no later caller is handed this same ad from the
                // cache.
                takeFromCache(cache, ad);
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        once.run();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        once.run();
                    }
                });
                ad.show(activity, reward -> {
                });
            });
        });
    }

    /**
     * The ad handed to a waiting future is also kept in the cache (AdLoadCallback); it can be
     * shown only once, so it leaves the cache before it shows.
     */
    public static void takeFromCache(AdCache cache, Object ad) {
        // Removal happens under the cache's own monitor; the comparison is by identity, and every
        // entry holding this ad object is removed.
        synchronized (cache) {
            Iterator it = cache.cachedAds.iterator();
            while (it.hasNext()) {
                if (((CachedAd) it.next()).ad == ad) {
                    it.remove();
                }
            }
        }
    }
}
