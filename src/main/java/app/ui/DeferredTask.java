/*
 * Runnable that carries out one of ten unrelated deferred actions, chosen by an integer kind fixed
 * at construction, with target and payload cast to whatever that kind expects. The actions include
 * handing entered text to a consumer, loading a banner ad, serving rewarded ads from a shared
 * cache, scheduling a startup task, showing a date error, installing or queuing result suppliers,
 * and running work under a thread configuration. A mismatch between kind and argument types fails
 * only at run time, with ClassCastException.
 */
package app.ui;

import app.telvozo.SmartAdListener;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.datepicker.g_2;
import com.google.android.material.datepicker.s_2;
import com.google.android.material.textfield.TextInputLayout;
import com.weldavel.telvozo.SmartAdView;

import app.rewards.AdCache;
import app.rewards.CachedAd;
import app.rewards.CompatWrapper;

import app.provider.ResultSupplier;
import app.deferred.ProviderDelegate;

import androidx.core.os.HandlerCompat;
import app.startup.StartupTask;

import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import app.concurrent.ResultSink;

import app.font.TypefaceSetter;

import app.components.CallbackQueue;
import app.components.ProviderHolder;

import app.executor.ResultFuture;
import app.executor.ThreadConfig;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object payload;

    public DeferredTask(java.lang.Object target, int kind, java.lang.Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Reads the text when the task runs, not when it is created, so later edits to the
                // field are included.
                String dateString = ((EditText) this.payload).getText().toString();
                ((Consumer<String>) this.target).accept(dateString);
                break;
            case 1:
                SmartAdView connectedAdView = (SmartAdView)this.target;
                connectedAdView.getClass();
                Log.d("SmartAdView", "Initializing ad load");
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                // A failed keyword lookup is logged and swallowed, so the ad is still requested,
                // just without keywords.
                try {
                    String[] keywords = connectedAdView.getResources().getStringArray(2130903040);
                    Log.d("SmartAdView", "Applying " + keywords.length + " keywords");
                    for (String keyword : keywords) {
                        adRequestBuilder.addKeyword(keyword);
                    }
                } catch (Exception e) {
                    Log.e("SmartAdView", "Failed to set keywords: " + e.getMessage(), e);
                }
                AdRequest adRequest = adRequestBuilder.build();
                SmartAdListener adListener = new SmartAdListener(connectedAdView);
                ((AdView)this.payload).setAdListener(adListener);
                ((AdView)this.payload).loadAd(adRequest);
                break;
            case 2:
                AdCache adCache = (AdCache) this.target;
                CompletableFuture<RewardedAd> future = (CompletableFuture<RewardedAd>) this.payload;
                // Locking the cache makes eviction, removal and the refill decision one step, so
                // two concurrent requests cannot take the same ad.
                synchronized (adCache) {
                    long now = System.currentTimeMillis();
                    Iterator<CachedAd> it = adCache.cachedAds.iterator();
                    while (it.hasNext()) {
                        CachedAd eachCachedAd = (CachedAd) it.next();
                        // Entries loaded more than 3,300,000 ms (55 minutes) ago are dropped
                        // before anything is served. The iterator's remove is used so the list can
                        // change during the loop.
                        if (now - eachCachedAd.loadTime > 3300000L) {
                            it.remove();
                            AdCache.log("Evicted expired ad from cache.");
                        }
                    }
                    if (!adCache.cachedAds.isEmpty()) {
                        CachedAd cached = (CachedAd) adCache.cachedAds.remove(0);
                        AdCache.log("Ad taken from cache. There are " + adCache.cachedAds.size() + " now cached");
                        future.complete(cached.ad);
                        // This keeps the cache topped up. If it held 2 ads, one is served and 1
                        // remains, so a new load starts with a fresh future that no caller waits
                        // on.
                        if (adCache.cachedAds.size() < 2) {
                            AdCache.log("Cache has space, attempting to load a new ad…");
                            adCache.loadNewAd(new CompletableFuture<>());
                        }
                    } else {
                        AdCache.log("No cached ad available, loading new ad…");
                        // On a miss, the caller's own future is handed to the load, so it
                        // completes when the new ad arrives.
                        adCache.loadNewAd(future);
                    }
                }
                break;
            case 3:
                // On API 28 and above, an async handler is used, whose messages are not held back
                // by synchronous barriers. Older versions get a plain main-looper handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the extra delay is 0 to 999 ms and the startup
                // task runs 5000 to 5999 ms after posting.
                int randomDelay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new StartupTask((Context) this.payload, 0), 5000 + randomDelay);
                break;
            case 4:
                g_2 dateTextWatcher = (g_2) this.target;
                TextInputLayout textInputLayout = dateTextWatcher.w;
                Context inputLayoutContext = textInputLayout.getContext();
                String string1 = inputLayoutContext.getString(2131820757);
                // Spaces become no-break spaces so that the format text and the sample date in the
                // error are not split across lines.
                String string2 = String.format(inputLayoutContext.getString(2131820759), ((String)this.payload).replace(' ', '\u00a0'));
                String string = inputLayoutContext.getString(2131820758);
                Date date = new Date(s_2.f().getTimeInMillis());
                textInputLayout.setError(string1 + "\n" + string2 + "\n" +
                        String.format(string, dateTextWatcher.y.format(date).replace(' ', '\u00a0')));
                dateTextWatcher.a();
                break;
            case 5:
                ((TypefaceSetter) this.target).setTypeface((Typeface) this.payload);
                break;
            case 6:
                ProviderHolder providerHolder = (ProviderHolder) this.target;
                ResultSupplier resultSupplier = (ResultSupplier) this.payload;
                // A supplier can be installed only once; a second attempt throws and leaves the
                // holder unchanged.
                if (providerHolder.delegate != ProviderHolder.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderDelegate providerDelegate;
                // The pending handler is taken and cleared in the same locked step that installs
                // the supplier, so it is handed out at most once.
                synchronized (providerHolder) {
                    providerDelegate = providerHolder.handler;
                    providerHolder.handler = null;
                    providerHolder.delegate = resultSupplier;
                }
                // getClass() throws NullPointerException if no handler was pending.
                providerDelegate.getClass();
                break;
            case 7:
                CallbackQueue callbackQueue = (CallbackQueue) this.target;
                ResultSupplier pendingSupplier = (ResultSupplier) this.payload;
                synchronized (callbackQueue) {
                    // A null value list means results are not yet being collected, so the supplier
                    // is queued for later. Otherwise it is evaluated immediately, inside the lock.
                    if (callbackQueue.values == null) {
                        callbackQueue.pendingSuppliers.add(pendingSupplier);
                    } else {
                        callbackQueue.values.add(pendingSupplier.get());
                    }
                }
                break;
            case 8:
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                // Priority and StrictMode policy are applied to the current thread before the
                // wrapped runnable, so that work runs under them. A null policy leaves the
                // existing policy in place.
                android.os.Process.setThreadPriority(threadConfig.priority);
                if (threadConfig.threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadConfig.threadPolicy);
                }
                ((Runnable) this.payload).run();
                break;
            default:
                Callable callable = (Callable) this.target;
                ResultSink resultFuture = (ResultFuture) ((CompatWrapper) this.payload).delegate;
                // Any exception from the callable, checked or not, goes to the sink instead of
                // propagating out of run(). Errors are not caught.
                try {
                    resultFuture.setResult(callable.call());
                } catch (Exception e) {
                    resultFuture.setException(e);
                }
                break;
        }
    }
}
