package items;

import app.media4.StringPair;

import votes.VoteItem;

import java.util.ArrayList;

/**
 * One entry of a feed or gallery as the screens show it: the base of {@link ImageFeedItem}
 * (a picture) and {@link BannerTarget} (a video). Built from the stored MediaItem by
 * ResponseUtils.toTarget; the screens then keep their per-item view state on it.
 */
public abstract class AdTarget extends VoteItem {
    public String title;
    /** Display label (shown as the item's caption). */
    public String label;
    /** Stable key of the item (used when sharing). */
    public String key;
    /** The uploader: first is the name, second the avatar URL. */
    public StringPair extra;
    public StringPair author;
    public StringPair headline;
    public int type;
    public String source;
    /** Load state: 1 idle/failed, 2 loading, 3 error, 4 loaded. */
    public int state;
    public long timestamp;
    public boolean selected;
    /** Tags of the item (CaseInsensitiveKey entries). */
    public ArrayList children = new ArrayList();
    public ArrayList tags = new ArrayList();
    public boolean isVersionOne;
    public int visibilityMode;
    public int displayMode;

    /** Set once the item's media was queued for prefetching. */
    public boolean prefetched;
    /** Set once the item was on screen (reported once). */
    public boolean seen;
    public boolean prepared;
    public boolean ready;
    public boolean loadRequested;

    public int voteCount;
    public int count;
    public int upvotes;
    /** Number of votes the item received (up and down). */
    public int views;

    /** The title to show, falling back to the label. */
    public String getTitle() {
        return title != null ? title : label;
    }

    /** Share of up votes among all votes, 0 when nobody voted. */
    public float upvoteRatio() {
        if (views <= 0) {
            return 0.0f;
        }
        return Math.min(1.0f, upvotes / (float) views);
    }

    public float getProgress() {
        return upvoteRatio();
    }

    /** The uploader name stamped on saved images, or null when the item has no uploader. */
    public String watermark() {
        StringPair uploader = extra != null ? extra : (author != null ? author : headline);
        return uploader != null ? uploader.first : null;
    }
}
