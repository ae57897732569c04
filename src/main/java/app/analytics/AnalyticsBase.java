/*
 * Abstract base that implements AnalyticsService but adds no members of its own.
 */
package app.analytics;

import app.measurement.AnalyticsService;

public abstract class AnalyticsBase implements AnalyticsService {
}
