/*
 * Receives the result of one rewarded ad load started by AdCache.loadNewAd and completes that
 * call's future. On success the ad is cached if there is room, and the future completes with the
 * ad either way. On failure the future completes exceptionally, carrying the library's error
 * message.
 */
package app.rewards;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.CompletableFuture;

public final class AdLoadCallback extends RewardedAdLoadCallback {
    public final CompletableFuture future;
    public final AdCache adCache;

    public AdLoadCallback(AdCache adCache, CompletableFuture completableFuture) {
        this.adCache = adCache;
        this.future = completableFuture;
    }

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.future.completeExceptionally(new RuntimeException("Ad failed to load: " + loadAdError.getMessage()));
        this.adCache.log("Failed to load ad: " + loadAdError.getMessage());
    }

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public final void onAdLoaded(RewardedAd rewardedAd) {
        // Locks on the cache object so two loads finishing together cannot both pass the size
        // check and push the list past its limit.
        synchronized (this.adCache) {
            // The cache holds at most two ads.
            if (this.adCache.cachedAds.size() < 2) {
                this.adCache.cachedAds.add(new CachedAd(rewardedAd, System.currentTimeMillis()));
                AdCache adCache = this.adCache;
                adCache.log("Ad loaded and added to cache. There are " + this.adCache.cachedAds.size() + " now cached");
            }
        }
        // Runs even when the cache was full and the ad was not stored, so the caller still
        // receives it.
        this.future.complete(rewardedAd);
    }
}
