/*
 * Groups a DetailSpinnerFragment, a timeout value, a ReportCommentTask and a StringResolver, all
 * fixed at construction.
 */
package app.post;

import app.comments.network.ReportCommentTask;
import app.comments3.DetailSpinnerFragment;
import core.StringResolver;
import app.vote.AgreementCallback;

public final class VoteRequest {
    public final DetailSpinnerFragment session;
    public final long timeout;
    public final StringResolver channel;
    public final ReportCommentTask request;
    /**
     * Built per instance with this object as owner and tag 0, so each request gets its own
     * callback.
     */
    public final AgreementCallback onResult = new AgreementCallback(this, 0);

    public VoteRequest(final DetailSpinnerFragment detailSpinnerFragment, final long timeout, final ReportCommentTask reportCommentTask, final StringResolver channel) {
        this.session = detailSpinnerFragment;
        this.timeout = timeout;
        this.request = reportCommentTask;
        this.channel = channel;
    }
}
