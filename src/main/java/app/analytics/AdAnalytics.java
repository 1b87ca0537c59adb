package app.analytics;

/**
 * The analytics service handed to screens and presenters. Its implementation is
 * {@link UserRegisterTracker}, which callers reach through a cast for its event logger and
 * conversion tracker.
 */
public interface AdAnalytics {
}
