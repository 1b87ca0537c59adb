package app.refs;

/**
 * Points at a comment of a post (e.g. a mention): the post's id and the comment's id.
 */
public final class ItemRef {

    /**
     * Plain values: equals is not overridden, so two refs to the same comment are not equal.
     */
    public final long postId;
    public final long commentId;

    public ItemRef(long postId, long commentId) {
        this.postId = postId;
        this.commentId = commentId;
    }
}
