package app.feed4;

/**
 * Implemented by a host activity that can open the comments of an item; feed rows only offer the
 * comments action through such a host.
 */
public interface CommentsHost {
}
