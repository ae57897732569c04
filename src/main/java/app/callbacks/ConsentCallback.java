/*
 * Drives a two-step consent flow between the consent SDK and the activity. The instance built with
 * a next callback is the info-update listener. On success it asks the consent SDK to load and show
 * the form if required, with next as the form-dismissed listener. On dismissal, ads load only if
 * the consent state now allows requests, and analytics consent is always updated.
 */
package app.callbacks;

import android.util.Log;

import app.chart.BaseSmartAdActivity;
import app.rewards.CompatWrapper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * As form-dismissed listener: loads ads if allowed and updates analytics. As info-update listener:
 * shows the consent form if required, with the dismissed listener next.
 */
public final class ConsentCallback implements ConsentForm.OnConsentFormDismissedListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final BaseSmartAdActivity activity;
    public final CompatWrapper wrapper;
    public final ConsentCallback next;

    public ConsentCallback(BaseSmartAdActivity activity, CompatWrapper wrapper) {
        // Ends the chain with next null; such an instance serves as the dismissed listener.
        this(wrapper, activity, null);
    }

    public ConsentCallback(CompatWrapper wrapper, BaseSmartAdActivity activity, ConsentCallback next) {
        this.wrapper = wrapper;
        this.activity = activity;
        this.next = next;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        if (error != null) {
            Log.w("SmartAdActivity", error.getErrorCode() + ": " + error.getMessage());
        }
        // Checked after every dismissal, with or without an error, since the consent state decides
        // alone.
        if (((ConsentInformation) wrapper.delegate).canRequestAds()) {
            activity.loadAds();
        }
        // Runs even when ads stay disallowed, so analytics always follows the latest consent
        // state.
        activity.updateAnalyticsConsent();
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, next);
    }
}
