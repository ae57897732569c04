/*
 * Pairs a loaded rewarded ad with the time it was loaded, in milliseconds since the epoch.
 */
package app.rewards;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class CachedAd {
    public final RewardedAd ad;
    public final long loadTime;

    public CachedAd(RewardedAd rewardedAd, long loadTime) {
        this.ad = rewardedAd;
        this.loadTime = loadTime;
    }
}
