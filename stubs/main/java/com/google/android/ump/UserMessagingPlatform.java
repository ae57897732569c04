// Stand-in for com.google.android.ump.UserMessagingPlatform (User Messaging Platform SDK):
// no consent form is ever required.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static StoredConsentInformation information;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) {
            information = new StoredConsentInformation(context.getApplicationContext());
        }
        return information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // Never shows a form; always posts a dismissal with a null error.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        // Likewise shows nothing, where UMP displays the privacy options form.
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    /** Test hook: stores the given consent status. */
    public static void setTestConsentStatus(Context context, int status) {
        ((StoredConsentInformation) getConsentInformation(context)).setStatus(status);
    }

    public static synchronized void reset() {
        information = null;
    }
}
