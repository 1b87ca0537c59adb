package app.sort;

/** A user counted under a {@link SortKey}, with the value and box a..d kept for it. */
public final class SortUser {

    public String name;
    public int value;
    /**
     * The four box values are stored as given; nothing here checks them against each other.
     */
    public float a;
    public float b;
    public float c;
    public float d;
}
