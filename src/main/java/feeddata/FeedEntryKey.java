package feeddata;

/** Identifies one entry of a feed (its type and id), e.g. as a map key for per-entry state. */
public final class FeedEntryKey {
    public final int type;
    public final long id;

    public FeedEntryKey(int type, long id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeedEntryKey)) {
            return false;
        }
        FeedEntryKey other = (FeedEntryKey) o;
        return type == other.type && id == other.id;
    }

    @Override
    public int hashCode() {
        return 31 * type + (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "FeedEntryKey(" + type + ", " + id + ")";
    }
}
