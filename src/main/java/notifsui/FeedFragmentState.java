package notifsui;

import app.alsavio.FeedViewHolder;
import app.alsavio.NotificationAdapter;
import app.vote.VoteController;

/** State of the notifications screen: its adapter, its views (null without a view) and controller. */
public class FeedFragmentState {
    public final NotificationAdapter adapter;
    public final VoteController dispatcher;
    /**
     * The only field that can change. It is null whenever the screen has no view, so check it
     * before use.
     */
    public FeedViewHolder holder;

    public FeedFragmentState(NotificationAdapter adapter, VoteController dispatcher) {
        this.adapter = adapter;
        this.dispatcher = dispatcher;
    }
}
