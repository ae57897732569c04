/*
 * Drives consent, ads and analytics for screens built on this activity. On start it asks the
 * consent service for an update and loads ads at once if consent already allows it, then sets
 * analytics collection from the stored consent status. Ad loading is split into the on-screen ad
 * view and a process-wide ad cache, which is created lazily under a class lock. Each part is
 * requested at most once per activity instance. A stored reward time unlocks extra games for 24
 * hours, and refreshWidgets works only for subclasses that implement RefreshWidgets and are
 * ProfileHome screens.
 */
package app.chart;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.callbacks.ConsentCallback;
import app.common.RewardStore;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import app.listeners.CallbackAdapter;
import app.rewards.AdCache;
import app.rewards.CompatWrapper;
import app.rewards.RefreshWidgets;
import app.rewards.RewardState;
import app.telvozo.ActionRunnable;
import app.telvozo.AnalyticsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.weldavel.telvozo.SmartAdView;
import com.weldavel.videopokerclassicfree.ProfileHome;
import com.weldavel.videopokerclassicfree.R;

import java.util.HashMap;

/**
 * A base activity that handles ad consent, ad loading and analytics consent.
 */
public abstract class BaseSmartAdActivity extends Activity {
	/**
	 * Set on the first loadAds call so the ad view's own load runs at most once per activity
	 * instance, however often loadAds is called.
	 */
	public boolean adViewShown = false;
	/**
	 * Same once-only guard for the background request on the shared ad cache.
	 */
	public boolean adsRequested = false;
	public RewardState rewardState = new RewardState(0);

	/**
	 * Enables analytics collection only if the stored consent status is 1.
	 */
	public final void updateAnalyticsConsent() {
		CompatWrapper wrapper = CompatWrapper.fromActivity(this);
		AnalyticsHelper manager = AnalyticsHelper.getInstance(this);
		ConsentInformation consentManager = (ConsentInformation) wrapper.delegate;
		// Only a status equal to 1 turns collection on; every other value turns it off.
		boolean isConsented = consentManager.getConsentStatus() == 1;
		Log.d("SmartAdActivity", "analytics: " + isConsented);
		FirebaseAnalytics analytics = (FirebaseAnalytics) manager.analytics;
		Boolean analyticsEnabled = isConsented;

		// Called on every start, so a changed status can switch collection off as well as on.
		analytics.setAnalyticsCollectionEnabled(isConsented);
	}

	/**
	 * @return true iff the user has unlocked extra games with some rewarded ads
	 *         within the last day
	 */
	public final boolean isExtraGamesUnlocked() {
		Long rewardTime = (Long) ((HashMap) ((RewardStore) CompatWrapper.getInstance(
				getApplicationContext()).delegate).values).get("EXTRA_GAMES");
		// No stored time means the reward was never earned, so the games stay locked.
		if (rewardTime == null) {
			Log.d("RewardStoreImpl", "Reward not found: EXTRA_GAMES");
			return false;
		}
		// Example: a reward stored 23 hours ago gives 82,800,000 < 86,400,000, so it is unlocked;
		// at exactly 24 hours the difference equals the limit and it is locked.
		boolean isUnlocked = System.currentTimeMillis() - rewardTime
				< 24L * 3600L * 1000L;
		Log.d("RewardStoreImpl", "Reward EXTRA_GAMES is unlocked: " + isUnlocked);
		return isUnlocked;
	}

	/**
	 * @return The shared ad cache, created on first use
	 * @see AdCache
	 */
	public final AdCache getAdManager() {
		// The id is read on every call but only used when the cache is first built; later calls
		// get the existing instance.
		String adUnitId = getString(2131820575);
		Context applicationContext = getApplicationContext();
		AdCache cache;
		// The class lock makes the null check and the creation one step, so concurrent callers
		// cannot build two caches.
		synchronized (AdCache.class) {
			if (AdCache.instance == null) {
				AdCache.instance = new AdCache(applicationContext, adUnitId);
			}
			cache = AdCache.instance;
		}
		return cache;
	}

	/**
	 * Loads smart ad view and background ads if not already loaded.
	 */
	public final void loadAds() {
		if (!adViewShown) {
			adViewShown = true;
			// If the layout has no such view, the flag stays set, so this activity never retries
			// the view load.
			SmartAdView rectSmartAd = (SmartAdView) findViewById(R.id.smart_ad_rect);
			if (rectSmartAd != null) {
				rectSmartAd.loadAds();
			} else {
				Log.w("SmartAdActivity", "Not loading ads because there is no smart ad view");
			}
		}
		if (!adsRequested) {
			adsRequested = true;
			AdCache manager = getAdManager();
			AdCache adCache = manager;
			// The runnable is chained to run after the cache's load future completes.
			ActionRunnable actionRunnable = new ActionRunnable(1, adCache);
			adCache.loadFuture.thenRun(actionRunnable);
		}
	}

	/**
	 * Refreshes all the profile widgets of this activity.
	 */
	public final void refreshWidgets() {
		if (!(this instanceof RefreshWidgets)) {
			throw new RuntimeException(
					"Should be called from an activity implementing "
							+ "RefreshWidgets");
		}
		// Skips views of an activity that is going away; the cast also requires the subclass to be
		// a ProfileHome.
		if (!isDestroyed() && !isFinishing()) {
			((ProfileHome) (RefreshWidgets) this).populateView();
		}
	}

	/**
	 * Starts a consent request and loads ads right away if they may already be
	 * requested.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		CompatWrapper wrapper = CompatWrapper.fromActivity(this);
		ConsentCallback cb = new ConsentCallback(this, wrapper);
		ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder();

		ConsentRequestParameters consentRequestParameters = builder.build();
		ConsentInformation consentManager = (ConsentInformation) wrapper.delegate;

		ConsentCallback requestCallback = new ConsentCallback(wrapper, this, cb);

		CallbackAdapter errorCallback = new CallbackAdapter(2, cb);

		// The update is asynchronous; its outcome arrives later through requestCallback or
		// errorCallback.
		consentManager.requestConsentInfoUpdate(this, consentRequestParameters, requestCallback, errorCallback);
		ConsentInformation currentManager = (ConsentInformation) wrapper.delegate;
		// Consent stored from an earlier session can already allow ads, so they start without
		// waiting for the update.
		if (currentManager.canRequestAds()) {
			Log.d("SmartAdActivity", "can immediately load ads");
			loadAds();
		}
		// Uses the consent status as stored at this moment, before the pending update answers.
		updateAnalyticsConsent();
	}
}
