/*
 * Turns a failed consent-info update into the dismissed-form callback of a ConsentCallback.
 */
package app.listeners;

import app.callbacks.ConsentCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Kind 2: a failed consent update is handled like a dismissed form.
 */
public final class CallbackAdapter implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Forwards whatever the kind is, passing on the update's error. target must be a
     * ConsentCallback or the cast throws ClassCastException.
     */
    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        ((ConsentCallback) target).onConsentFormDismissed(error);
    }
}
