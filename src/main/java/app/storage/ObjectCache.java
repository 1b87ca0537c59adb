package app.storage;

import java.util.HashMap;

/**
 * An in-memory map from names to objects (e.g. emoticon bitmaps), kept for the life of the
 * process. Not synchronized: the owner locks around reads and writes.
 */
public final class ObjectCache {
    private final HashMap<String, Object> entries = new HashMap<>();

    /** The object stored under key, or null. */
    public Object get(String key) {
        // A missing key and a key stored with a null value both give null.
        return entries.get(key);
    }

    /** Stores value under key, replacing any earlier value. Note the order: value first. */
    public void put(Object value, String key) {
        entries.put(key, value);
    }

    public Object remove(String key) {
        // Returns the removed object, or null when key was absent.
        return entries.remove(key);
    }

    public int size() {
        return entries.size();
    }
}
