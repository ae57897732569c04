/*
 * Forwards every AnalyticsService call to one wrapped service, passing arguments and return values
 * through unchanged. It adds no state or logic, so its behaviour is whatever the wrapped instance
 * does.
 */
package app.analytics;

import app.measurement.AnalyticsService;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class AnalyticsDelegate extends AnalyticsBase {
    /**
     * The wrapped service that receives every call. It is set once in the constructor and never
     * replaced, so a null here makes each method throw NullPointerException.
     */
    public final AnalyticsService delegate;

    public AnalyticsDelegate(AnalyticsService delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void beginEvent(String string) {
        this.delegate.beginEvent(string);
    }

    @Override
    public final List getEntries(String string, String string2) {
        return this.delegate.getEntries(string, string2);
    }

    @Override
    public final void putEntry(Bundle bundle) {
        this.delegate.putEntry(bundle);
    }

    @Override
    public final void sendEvent(String string, Bundle bundle, String string2) {
        this.delegate.sendEvent(string, bundle, string2);
    }

    /**
     * The boolean flag is passed through unchanged; its meaning is decided entirely by the wrapped
     * service.
     */
    @Override
    public final Map getEntryMap(String string, String string2, boolean z) {
        return this.delegate.getEntryMap(string, string2, z);
    }

    @Override
    public final void recordEvent(String string, Bundle bundle, String string2) {
        this.delegate.recordEvent(string, bundle, string2);
    }

    @Override
    public final String getCurrentName() {
        return this.delegate.getCurrentName();
    }

    @Override
    public final String getCurrentClass() {
        return this.delegate.getCurrentClass();
    }

    @Override
    public final String getInstanceId() {
        return this.delegate.getInstanceId();
    }

    @Override
    public final String getAppId() {
        return this.delegate.getAppId();
    }

    /**
     * Returns whatever id the wrapped service produces. No counter is kept here, so sequencing
     * depends on the delegate.
     */
    @Override
    public final long nextEventId() {
        return this.delegate.nextEventId();
    }

    @Override
    public final void endEvent(String string) {
        this.delegate.endEvent(string);
    }

    @Override
    public final int getLimit(String string) {
        return this.delegate.getLimit(string);
    }
}
