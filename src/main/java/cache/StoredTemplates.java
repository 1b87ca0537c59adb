package cache;

/**
 * The meme template list kept in preferences between launches: the raw JSON as received and the
 * time (ms) until which it may be used instead of fetching it again.
 */
public final class StoredTemplates {
    public String json;
    /**
     * Compared with the current time in ms; once past it, the JSON is fetched again.
     */
    public long expiresAt;
}
