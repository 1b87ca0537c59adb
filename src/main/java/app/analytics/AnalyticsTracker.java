package app.analytics;

/**
 * Records user actions for analytics. The implementation is {@link UserRegisterTracker}.
 */
public interface AnalyticsTracker {
}
