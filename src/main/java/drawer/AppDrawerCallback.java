package drawer;

import core.StringResolver;

/**
 * Receives the entries loaded for a drawer list: shows them through its feedback result, or the
 * resolved error message when the load failed.
 */
public final class AppDrawerCallback {
    public final FeedbackResult feedbackResult;
    public final StringResolver resolver;

    public AppDrawerCallback(FeedbackResult feedbackResult, StringResolver resolver) {
        this.feedbackResult = feedbackResult;
        // Turns the failure into the message shown when a load fails.
        this.resolver = resolver;
    }
}
