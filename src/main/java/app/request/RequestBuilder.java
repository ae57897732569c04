package app.request;

import android.app.Activity;

import com.google.android.ump.ConsentRequestParameters;

public final class RequestBuilder {
    public final Activity activity;

    public RequestBuilder(Activity activity) {
        this.activity = activity;
    }

    public final ConsentRequestParameters build() {
        return new ConsentRequestParameters.Builder().build();
    }
}
