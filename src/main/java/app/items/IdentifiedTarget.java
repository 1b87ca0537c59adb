package app.items;

import votes.VoteItem;

/**
 * A feed entry with its server id (inherited {@code id}), for callers that only need to know which
 * item was picked. Feed item classes derive from it.
 */
public abstract class IdentifiedTarget extends VoteItem implements FeedTarget {

    /**
     * Protected: only the feed item subclasses create instances.
     */
    protected IdentifiedTarget() {
    }
}
