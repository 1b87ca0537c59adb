package filewalk;

import java.io.File;

/**
 * A walk over a file tree from start, in the given order. Iterate it with
 * {@link FileTreeIterator}.
 */
public final class FileTreeWalk {
    public final Object start;
    public final Object order;

    public FileTreeWalk(File start, TraversalOrder order) {
        this.start = start;
        this.order = order;
    }

    /**
     * A bottom-up walk: every directory comes after its contents, the order needed to delete a
     * tree.
     */
    public FileTreeWalk(File start) {
        // Defaults to bottom-up; pass an order to get a top-down walk.
        this(start, TraversalOrder.BOTTOM_UP);
    }
}
