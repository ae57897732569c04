// Stand-in for the User Messaging Platform's ConsentInformation implementation: consent is
// never required; the status lives in SharedPreferences under "consent_status".
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

final class StoredConsentInformation implements ConsentInformation {
    private final SharedPreferences preferences;

    StoredConsentInformation(Context context) {
        preferences = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    void setStatus(int status) {
        preferences.edit().putInt("consent_status", status).commit();
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Never calls onFailure and always stores NOT_REQUIRED, where UMP fetches the real status.
        setStatus(ConsentStatus.NOT_REQUIRED);
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    @Override
    public int getConsentStatus() {
        return preferences.getInt("consent_status", ConsentStatus.UNKNOWN);
    }

    @Override
    public boolean canRequestAds() {
        // True even when the stored status is REQUIRED.
        return true;
    }
}
