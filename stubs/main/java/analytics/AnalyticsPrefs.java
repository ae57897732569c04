// Compile-only stand-in for the Firebase measurement preferences (library internal, unreached).
package analytics;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class AnalyticsPrefs {
    public final AtomicBoolean pendingSession = null;
    public final AtomicLong lastActiveTime = null;
    public final AtomicLong sessionId = null;
    public final AtomicReference<String> firstReferrer = null;

    public boolean shouldStartSession(long time) {
        return false;
    }
}
