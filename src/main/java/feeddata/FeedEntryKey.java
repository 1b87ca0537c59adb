package feeddata;

/**
 * A key of a per-key count map (PlaybackHost.putEntry); the content types of the feed counts
 * (app.feed2.ContentType) are such keys.
 */
public interface FeedEntryKey {
}
