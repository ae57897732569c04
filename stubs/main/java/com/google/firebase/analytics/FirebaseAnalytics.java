// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics SDK):
// only records the collection flag.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Only stores the flag; nothing is collected or sent either way.
        collectionEnabled = enabled;
    }

    /** Test hook: the last flag set on the instance (true before any call). */
    public static synchronized boolean isCollectionEnabled() {
        return instance != null && instance.collectionEnabled;
    }

    public static synchronized void reset() {
        instance = null;
    }
}
