package app.items;

/**
 * An entry that a feed grid can show: a picture or a video item (see items.ImageFeedItem and
 * items.BannerTarget). Adapters hold their entries under this type and pick the concrete kind
 * with instanceof.
 */
public interface FeedTarget {
}
