package vote;

import android.view.View;

/**
 * The vote button of a feedback row while its vote is being sent: the button is disabled and a
 * progress view shown until the request ends.
 */
public class VoteFeedbackEffect {
    public final View actionView;
    /** May be null when the row has no progress indicator. */
    public final View progressView;
    public boolean loading;

    public VoteFeedbackEffect(View actionView, View progressView) {
        this.actionView = actionView;
        this.progressView = progressView;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Brings the views in line with the loading state. */
    public static void refreshAction(VoteFeedbackEffect effect) {
        boolean loading = effect.loading;
        if (effect.actionView != null) {
            effect.actionView.setEnabled(!loading);
            effect.actionView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        }
        if (effect.progressView != null) {
            effect.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
