/*
 * Starts the Mobile Ads SDK lazily, once, and shares readiness through a static future.
 */
package app.telvozo;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.CompletableFuture;

/**
 * Starts the ads SDK once per process; every caller gets the same future, completed when the SDK
 * is ready.
 */
public final class AdLoader {
    public static CompletableFuture future;

    public static synchronized CompletableFuture prepare(Context context, boolean kidMode) {
        // The future is stored before initialize is called. Any later caller, even one that comes
        // before the SDK reports ready, gets this same future instead of starting again. It
        // completes with null.
        if (future == null) {
            final CompletableFuture ready = new CompletableFuture();
            future = ready;
            MobileAds.initialize(context.getApplicationContext(), status -> ready.complete(null));
        }
        return future;
    }
}
