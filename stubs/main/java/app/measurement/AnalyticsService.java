// Compile-only stand-in for the Firebase measurement API interface wrapped by app.analytics (library internal, unreached).
package app.measurement;

import android.os.Bundle;
import java.util.List;
import java.util.Map;

public interface AnalyticsService {
    void beginEvent(String name);

    List getEntries(String origin, String name);

    void putEntry(Bundle bundle);

    void sendEvent(String origin, Bundle bundle, String name);

    Map getEntryMap(String origin, String name, boolean includeInternal);

    void recordEvent(String origin, Bundle bundle, String name);

    String getCurrentName();

    String getCurrentClass();

    String getInstanceId();

    String getAppId();

    long nextEventId();

    void endEvent(String name);

    int getLimit(String name);
}
