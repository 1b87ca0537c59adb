/*
 * Pairs a PostingExecutor with an untyped list of pending items. FeedPresenter.load locks on the
 * list itself before adding to it.
 */
package app.queue;

import app.threading.PostingExecutor;

import java.util.ArrayList;

public final class EventQueueHolder {
    public final PostingExecutor repository;
    public final ArrayList pendingItems = new ArrayList<>();

    public EventQueueHolder(PostingExecutor repository) {
        this.repository = repository;
    }
}
