// Compile-only stand-in for the Firebase measurement service core (library internal, unreached).
package analytics;

public class AnalyticsService {
    public AnalyticsPrefs prefs;
    public AnalyticsLog log;
    public EventLogger events;

    public static void checkPrefs(AnalyticsPrefs prefs) {
    }

    public static void checkLog(AnalyticsLog log) {
    }

    public static void checkEvents(EventLogger events) {
    }

    public boolean isEnabled() {
        return false;
    }

    public SessionStore sessionStore() {
        return null;
    }
}
