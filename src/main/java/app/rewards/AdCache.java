/*
 * Loads rewarded ads for one ad unit and keeps up to two loaded ones in cachedAds. loadNewAd
 * starts a load through the ads library and hands the caller's future to an AdLoadCallback. That
 * callback adds the ad to the cache when there is room and completes the future. Without a live
 * context the future fails at once.
 */
package app.rewards;

import android.content.Context;
import android.util.Log;

import app.telvozo.AdLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

public final class AdCache {
    public final String adUnitId;
    public final CompletableFuture loadFuture;
    public static AdCache instance = null;
    public final ArrayList cachedAds = new ArrayList(2);
    /**
     * Held weakly so the cache does not keep the context alive, which is why loadNewAd checks it
     * for null.
     */
    public final WeakReference contextRef;

    public AdCache(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.contextRef = new WeakReference(context);
        this.loadFuture = AdLoader.prepare(context, false);
    }

    public final void loadNewAd(CompletableFuture completableFuture) {
        log("Loading new ad…");
        Context context = (Context) this.contextRef.get();
        if (context != null) {
            AdRequest build = new AdRequest.Builder().build();
            RewardedAd.load(context, this.adUnitId, build, new AdLoadCallback(this, completableFuture));
        } else {
            // The caller learns of the failure through its future, so nothing waits forever.
            completableFuture.completeExceptionally(new Exception("Context is null, unable to load ad."));
            log("Context is null, failed to load ad.");
        }
    }

    public static void log(String str) {
        Log.d("RewardAdCache", str);
    }
}
