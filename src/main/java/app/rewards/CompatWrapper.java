/*
 * Wraps one delegate object behind several interfaces, with kind recording which constructor set
 * it: 0 for a RewardStore, 1 for a ContentInfo, 2 for a ContentUriInfo or Widget, 3 for consent
 * information, 14 for none. The (int, Object) constructor takes any kind and delegate. Each
 * interface method casts delegate to the type it needs, so calling one that does not match the
 * held object throws ClassCastException. getInstance and fromActivity each lazily build one shared
 * wrapper that later calls reuse.
 */
package app.rewards;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.webkit.WebView;

import androidx.appcompat.widget.m0_2;

import app.chart.BaseSmartAdActivity;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import clipinfo.ContentUriInfo;

import measurement.Flags;
import measurement.HandView2;
import measurement.Store;
import measurement.Tracker;
import measurement.Worker;

import app.common.RewardStore;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import com.google.android.ump.UserMessagingPlatform;

import viewcompat.ContentInfoSource;

import webview.compat.ProviderFactory;

import widget.Widget;

public final class CompatWrapper implements ContentInfoSource, m0_2, ProviderFactory {
    /**
     * Built by the first getInstance call; later callers get it back whatever context they pass.
     */
    public static CompatWrapper instance;
    /**
     * Set on the first fromActivity call; later activities get the wrapper holding the first
     * activity's consent information.
     */
    public static CompatWrapper fromActivityInstance;
    // Tells which kind of object the delegate holds.
    public final int kind;
    public Object delegate;

    public CompatWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 2;
        // API 25 and later use ContentUriInfo; older levels use Widget with the same three
        // arguments plus 1.
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new ContentUriInfo(uri, clipDescription, uri2);
        } else {
            this.delegate = new Widget(uri, clipDescription, uri2, 1);
        }
    }

    public CompatWrapper(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    public CompatWrapper(Context context) {
        this.kind = 0;
        this.delegate = new RewardStore(context, 10);
    }

    public CompatWrapper(ContentInfo contentInfo) {
        this.kind = 1;
        // getClass() throws NullPointerException on a null argument, so a kind 1 wrapper built
        // here never holds null.
        contentInfo.getClass();
        this.delegate = (ContentInfo) contentInfo;
    }

    public CompatWrapper(BaseSmartAdActivity home) {
        this.kind = 3;
        // The consent information is fetched once, at construction.
        this.delegate = UserMessagingPlatform.getConsentInformation(home);
    }

    /**
     * Leaves delegate null, so every delegate-casting method fails until it is set.
     */
    public CompatWrapper() {
        this.kind = 14;
    }

    public static CompatWrapper fromActivity(BaseSmartAdActivity home) {
        if (fromActivityInstance == null) {
            fromActivityInstance = new CompatWrapper(home);
        }
        return fromActivityInstance;
    }

    /**
     * Synchronized so the null check and the creation act as one step across threads.
     */
    public static synchronized CompatWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new CompatWrapper(context);
        }
        return instance;
    }

    @Override
    public final ClipData getClip2() {
        // The ContentInfo getters and getContentInfo require delegate to be a ContentInfo.
        return ((ContentInfo) this.delegate).getClip();
    }

    @Override
    public final String[] getSupportedFeatures2() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory returns an untyped object, which castToSuppLibClass adapts to the boundary
        // interface type the support library expects.
        return (WebViewProviderBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) this.delegate;
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public final int getSource2() {
        return ((ContentInfo) this.delegate).getSource();
    }

    // Builds a URI from the bundle's entries and stores it with the current time.
    public final void recordNavigation(String str, Bundle bundle) {
        String uri;
        // recordNavigation, shouldRefresh and hasTimestamp require delegate to be a Tracker.
        Tracker tracker = (Tracker) this.delegate;
        Worker worker = tracker.worker;
        Tracker.checkWorker(worker);
        worker.check();
        // When the tracker is disabled nothing is recorded and the stored URI and time stay as
        // they were.
        if (!tracker.isDisabled()) {
            // An empty bundle yields no URI, and the check below returns without storing. For
            // example, path "" with entry a=1 becomes path "auto" and gives "auto?a=1".
            if (bundle.isEmpty()) {
                uri = null;
            } else {
                if (true == str.isEmpty()) {
                    str = "auto";
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(str);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                uri = builder.build().toString();
            }
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            Store store = tracker.store;
            Tracker.checkStore(store);
            // URI and time are stored together; hasTimestamp and shouldRefresh read the time
            // written here.
            store.pendingUri.set(uri);
            tracker.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            store.pendingUriTime.set(currentTimeMillis);
        }
    }

    /**
     * True only when a time was stored and more than the pendingUriTimeout flag value has passed
     * since. For example, stored at 1000 ms with a 500 ms timeout: a check at 1600 ms returns
     * true, at 1500 ms false, since the comparison is strict.
     */
    public final boolean shouldRefresh() {
        if (hasTimestamp()) {
            Tracker tracker = (Tracker) this.delegate;
            tracker.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            Store store = tracker.store;
            Tracker.checkStore(store);
            long lastTime = store.pendingUriTime.get();
            HandView2 timeoutFlag = Flags.pendingUriTimeout;
            if (currentTimeMillis - lastTime > tracker.config.getLong(null, timeoutFlag)) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasTimestamp() {
        Store store = ((Tracker) this.delegate).store;
        Tracker.checkStore(store);
        // A stored time of 0 or less counts as nothing recorded.
        return store.pendingUriTime.get() > 0;
    }

    public final String toString() {
        // Only kind 1 gets a custom form wrapping the ContentInfo's own string; every other kind
        // uses Object.toString.
        switch (this.kind) {
            case 1:
                return "ContentInfoCompat{" + ((ContentInfo) this.delegate) + "}";
            default:
                return super.toString();
        }
    }
}
