// Compile-only stand-in for the Firebase measurement event logger (library internal, unreached).
package analytics;

import android.os.Bundle;

public class EventLogger {
    public void setUserProperty(String origin, long time, Object value, String name) {
    }

    public void logEvent(long time, Bundle params, String origin, String name) {
    }
}
