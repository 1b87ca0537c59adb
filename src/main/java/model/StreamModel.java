package model;

/**
 * A model that an image loader opens as a stream; the key identifies it in the caches.
 */
public class StreamModel {
    public final String key;
    public final String url;

    public StreamModel(String key, String url) {
        this.key = key;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        // Only key counts: models with the same key but different URLs are equal. key must not be
        // null.
        return o instanceof StreamModel && key.equals(((StreamModel) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
