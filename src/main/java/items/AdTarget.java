package items;

import app.media4.StringPair;

import app.items.IdentifiedTarget;

import java.util.ArrayList;

/**
 * One entry of a feed or gallery as the screens show it: the base of {@link ImageFeedItem}
 * (a picture) and {@link BannerTarget} (a video). Built from the stored MediaItem by
 * ResponseUtils.toTarget; the screens then keep their per-item view state on it. The user's
 * vote state on the item is the inherited {@code voteState} (4 when the server says the user
 * already voted).
 */
public abstract class AdTarget extends IdentifiedTarget {
    /** The item's title (shown as its caption). */
    public String label;
    /** Language of the item (lower case, e.g. "es"); picks the host of the share link. */
    public String source;
    /** The uploader: first is the name, second the avatar URL; null when the item has none. */
    public StringPair author;
    /**
     * Load state of the item's media: 1 idle/failed, 2 loading, 3 preview ready (a video that can
     * start), 4 loaded.
     */
    public int state = 1;
    /** Creation time in milliseconds. */
    public long timestamp;
    /** Tags of the item (CaseInsensitiveKey entries). */
    public ArrayList tags = new ArrayList();
    /** True when the item's status is the normal one (neither 0 nor 2), so it can be shown. */
    public boolean ready;
    /**
     * True once the item was visited: set from the server for items the user already saw, and
     * when the gallery shows it (its view is then reported once).
     */
    public boolean loadRequested;

    /** Set once the item's media was queued for prefetching. */
    public boolean prefetched;
    /** Set once the item was on screen (reported once). */
    public boolean seen;
    /** Set once the item's image was queued for loading ahead of being shown (ItemQueue). */
    public boolean prepared;

    /** Number of votes the item received (up and down). */
    public int voteCount;
    /** Number of up votes among {@link #voteCount}. */
    public int upvotes;

    /** The title to show. */
    public String getTitle() {
        return label;
    }

    /** Share of up votes among all votes, 0 when nobody voted. */
    public float upvoteRatio() {
        // A zero or negative count gives 0 instead of dividing by zero.
        if (voteCount <= 0) {
            return 0.0f;
        }
        // Capped at 1 in case upvotes exceeds voteCount. For example, 3 up votes out of 4 gives
        // 0.75.
        return Math.min(1.0f, upvotes / (float) voteCount);
    }

    /**
     * The progress shown is the up-vote share, from 0 to 1.
     */
    public float getProgress() {
        return upvoteRatio();
    }

    /** The uploader name stamped on saved images, or null when the item has no uploader. */
    public String watermark() {
        // Only the name (first) is used. The avatar URL (second) plays no part here.
        return author != null ? author.first : null;
    }
}
