package com.weldavel.telvozo;

import app.telvozo.ActionRunnable;
import app.telvozo.AdLoader;
import app.ui.DeferredTask;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A banner view that uses Google's anchored adaptive banner size.
 *
 * The ad unit ID and the kid mode flag are read from the view's XML
 * attributes; a missing or empty ad unit ID is an error.
 */
public class SmartAdView extends FrameLayout {

    private static final String TAG = "SmartAdView";

    public static final int DEFAULT_FLAGS = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String adUnitId;
    public final boolean kidMode;
    public ActionRunnable retryTask;

    // =============================================
    // ================ Initializer ================
    // =============================================

    public SmartAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // === Fetch Google Ads ID ===
        int[] attributes = R.styleable.SmartAdView;
        // A view with no XML attributes cannot carry an ad unit ID, so construction stops here
        // before any attribute is read.
        if (attrs == null) {
            throw new RuntimeException("Cannot load ads when the attributes are missing");
        }

        String adUnitId;
        try {
            // Any failure while reading the ID leaves it null, which then fails the required-ID
            // check further down.
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, attributes, 0, DEFAULT_FLAGS);
            try {
                adUnitId = styledAttributes.getString(R.styleable.SmartAdView_adUnitId);
            } finally {
                styledAttributes.recycle();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error retrieving AdMob Unit ID: " + ex.getMessage(), ex);
            adUnitId = null;
        }
        this.adUnitId = adUnitId;

        boolean kidMode;
        try {
            TypedArray styledAttributes;
            // A fresh TypedArray is obtained because the first one was already recycled and must
            // not be read again.
            styledAttributes = getContext().obtainStyledAttributes(attrs, attributes, 0, DEFAULT_FLAGS);
            try {
                kidMode = styledAttributes.getBoolean(R.styleable.SmartAdView_kidMode, false);
            } finally {
                styledAttributes.recycle();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error retrieving kid mode: " + ex.getMessage(), ex);
            kidMode = false;
        }
        this.kidMode = kidMode;

        // A missing attribute and a failed read both reach this check as null; an empty string is
        // rejected too.
        if (adUnitId == null || adUnitId.isEmpty()) {
            Log.e(TAG, "Cannot continue without an AdMob unit ID");
            throw new IllegalArgumentException("AdMob Unit ID must be provided.");
        }
        // Only the tail of the ID is logged. For example, a 12-character ID logs its last 5
        // characters, while an ID of 5 characters or fewer is logged whole.
        Log.i(TAG, "Using ad unit id ending with: " + (adUnitId.length() > 5 ? adUnitId.substring(adUnitId.length() - 5) : adUnitId));

        // Prepare but don't wait synchronously
        AdLoader.prepare(context, kidMode);
        // Set up layout
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.telvozo, this, true);
    }

    // ======================================
    // ================ Helper ==============
    // ======================================

    public final void loadAds() {
        Log.d(TAG, "In loadAds");
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // The container is emptied first, so repeated loadAds calls leave exactly one AdView in
        // it.
        adContainerView.removeAllViews();
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        final AdSize adSize = this.getAdSize();
        adView.setAdSize(adSize);
        // Replace ad container with new ad view.
        final int heightPixels = adSize.getHeightInPixels(context);
        // The container is pinned to the banner's pixel height and fills the parent's width.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, heightPixels
        );
        adContainerView.setLayoutParams(layoutParams);
        adContainerView.addView(adView);

        // Run once the ad loader is ready
        DeferredTask request = new DeferredTask(this, 1, adView);
        // The request runs only once preparation completes, not at the moment loadAds returns.
        AdLoader.prepare(context, kidMode).thenRun(request);
    }

    /**
     * Determine the adaptive ad size from the current window width in dp.
     *
     * @return the optimal ad size for this ad container
     */
    public AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidthPixels = displayMetrics.widthPixels;

        // If possible, specify the current window's bounds -- available starting with Android 11 R.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From Android 11, the view's context must be an Activity, or this cast fails.
            adWidthPixels = ((Activity) context).getWindowManager()
                    .getCurrentWindowMetrics().getBounds().width();
        }

        float density = displayMetrics.density;
        // Pixels are converted to dp and truncated. For example, 1080 px at density 2.625 gives
        // 411 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
}
