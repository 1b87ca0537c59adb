/*
 * Content categories used as feed entry keys, each carrying a distinct power-of-two bit value.
 */
package app.feed2;

public enum ContentType implements feeddata.FeedEntryKey {
    USER_CONTENT(4),
    SUBSCRIPTION_CONTENT(32),
    SOCIAL(8),
    COMMENTS(16),
    OTHER(2);

    public final int bitValue;

    ContentType(int bitValue) {
        this.bitValue = bitValue;
    }
}
