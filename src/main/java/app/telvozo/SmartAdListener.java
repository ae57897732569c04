/*
 * Reacts to ad load results for one SmartAdView: a successful load cancels any pending retry and,
 * if a HouseAdView fallback is showing, clears the container and loads again, while a failed load
 * puts a HouseAdView in the container and schedules a retry. Retries are type-0 ActionRunnables
 * posted on the view's mainHandler, which call loadAds, and retryTask holds the one pending retry
 * so it can be cancelled.
 */
package app.telvozo;

import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.weldavel.telvozo.R;
import com.weldavel.telvozo.SmartAdView;

/**
 * AdMob ad listener for SmartAdView.
 * Handles ad load events and fallback display.
 */
public final class SmartAdListener extends AdListener {

    public final SmartAdView adView;

    public SmartAdListener(SmartAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onAdLoaded() {
        Log.d("SmartAdView", "AdMob ad loaded");
        SmartAdView v = adView;

        if (v.retryTask != null) {
            v.mainHandler.removeCallbacks(v.retryTask);
            v.retryTask = null;
            Log.d("SmartAdView", "Cancelled ad retry");
        }

        FrameLayout adContainer = v.findViewById(R.id.ad_container);

        // The loop stops at the first HouseAdView, since removeAllViews empties the container and
        // the index would no longer match any child.
        for (int i = 0; i < adContainer.getChildCount(); ++i) {
            if (adContainer.getChildAt(i) instanceof HouseAdView) {
                adContainer.removeAllViews();
                v.loadAds();
                break;
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.w("SmartAdView", "AdMob failed to load: " + error.getMessage());
        SmartAdView v = adView;

        FrameLayout adContainer = v.findViewById(R.id.ad_container);
        adContainer.removeAllViews();
        HouseAdView houseAd = new HouseAdView(v.context);
        houseAd.setKidMode(v.kidMode);
        adContainer.addView(houseAd);

        Log.d("SmartAdView", "HouseAdView fallback displayed (kidMode=" + v.kidMode + ")");

        // Any earlier retry is removed before a new one is posted, so at most one retry is queued
        // through retryTask.
        if (v.retryTask != null) {
            v.mainHandler.removeCallbacks(v.retryTask);
            v.retryTask = null;
            Log.d("SmartAdView", "Cancelled ad retry");
        }

        v.retryTask = new ActionRunnable(0, v);
        v.mainHandler.postDelayed(v.retryTask, 60000L);
        Log.d("SmartAdView", "Scheduled ad retry in 30 seconds");
    }
}
