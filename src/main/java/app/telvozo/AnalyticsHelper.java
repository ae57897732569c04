/*
 * A lazily created, synchronized singleton that wraps the FirebaseAnalytics instance.
 */
package app.telvozo;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the process-wide analytics instance.
 */
public final class AnalyticsHelper {
    public static AnalyticsHelper instance;
    public final Object analytics;

    public AnalyticsHelper(Context context) {
        // The application context is used, so the instance never holds on to the activity that
        // first asked for it.
        this.analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
        return instance;
    }
}
