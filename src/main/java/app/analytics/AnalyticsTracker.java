package app.analytics;

/**
 * Records user actions for analytics. The implementation is {@link EventAnalyticsTracker}.
 */
public interface AnalyticsTracker {
}
